/*
 * Collects extensions under names and writes them as the TBSCertificate's [3] EXPLICIT field.
 * CertificateInfo reads it under "extensions", the last field in its order.
 */
package app.security.certificate;

import app.security.der.DerElement;
import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The certificate's extensions, by name, written in the order set: [3] EXPLICIT SEQUENCE OF Extension.
 */
public class ExtensionSet implements CertAttributeSet {
    /**
     * A LinkedHashMap: setting an existing name replaces its value but keeps its first position.
     */
    private final Map<String, CertAttributeSet> extensions = new LinkedHashMap<>();

    public void set(String name, CertAttributeSet extension) {
        extensions.put(name, extension);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        DerWriter list = new DerWriter();
        // Each extension appends its own complete Extension SEQUENCE; with none set, an empty
        // SEQUENCE is still written and tagged.
        for (CertAttributeSet extension : extensions.values()) {
            extension.writeTo(list);
        }
        DerWriter sequence = new DerWriter();
        sequence.writeTagged(DerWriter.SEQUENCE, list);
        DerWriter tagged = new DerWriter();
        // The explicit [3] tag wraps the whole SEQUENCE rather than replacing its tag.
        tagged.writeTagged(DerElement.createTag((byte) 0x80, true, (byte) 3), sequence);
        out.write(tagged.toByteArray());
    }

    @Override
    public String getName() {
        return "extensions";
    }
}
