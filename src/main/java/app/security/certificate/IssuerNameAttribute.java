/*
 * Writes the issuer Name for CertificateInfo, which stores it under "issuer" and places it after
 * algorithmID.
 */
package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The certificate's issuer name.
 */
public class IssuerNameAttribute implements CertAttributeSet {
    private final DistinguishedName name;

    public IssuerNameAttribute(DistinguishedName name) {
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
        return "issuer";
    }
}
