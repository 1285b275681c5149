/*
 * Writes the subject Name for CertificateInfo, which stores it under "subject" after validity.
 */
package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The certificate's subject name.
 */
public class SubjectNameAttribute implements CertAttributeSet {
    private final DistinguishedName name;

    public SubjectNameAttribute(DistinguishedName name) {
        this.name = name;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // DistinguishedName.encode needs a DerWriter, so the bytes go through a scratch writer.
        DerWriter value = new DerWriter();
        name.encode(value);
        out.write(value.toByteArray());
    }

    @Override
    public String getName() {
        return "subject";
    }
}
