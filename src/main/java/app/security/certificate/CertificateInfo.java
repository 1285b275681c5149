package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed part of a certificate (TBSCertificate), its fields set by name and written in
 * X.509's order; a field not set is left out.
 */
public class CertificateInfo {
    private static final String[] ORDER = {"version", "serialNumber", "algorithmID", "issuer", "validity", "subject", "key", "extensions"};
    private final Map<String, CertAttributeSet> fields = new HashMap<>();

    public void set(String name, CertAttributeSet value) {
        fields.put(name, value);
    }

    CertAttributeSet get(String name) {
        return fields.get(name);
    }

    public byte[] encode() throws IOException {
        DerWriter body = new DerWriter();
        for (String name : ORDER) {
            if (fields.containsKey(name)) {
                fields.get(name).writeTo(body);
            }
        }
        DerWriter sequence = new DerWriter();
        sequence.writeTagged(DerWriter.SEQUENCE, body);
        return sequence.toByteArray();
    }
}
