/*
 * Builds the subjectKeyIdentifier extension from a key identifier, such as one from
 * PublicKeyIdentifier, and writes it as a full Extension when an ExtensionSet is written.
 */
package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The non-critical subjectKeyIdentifier extension: an OCTET STRING holding the key identifier.
 */
public class SubjectKeyIdentifierExtension extends CertExtension implements CertAttributeSet {
    public SubjectKeyIdentifierExtension(byte[] keyIdentifier) {
        extensionId = ExtensionOids.subjectKeyIdentifierId;
        // False, so encode leaves out the critical BOOLEAN.
        critical = false;
        DerWriter value = new DerWriter();
        // The OCTET STRING here is the extension value; CertExtension.encode wraps it again in the
        // extnValue OCTET STRING.
        value.putOctetString(keyIdentifier);
        extensionValue = value.toByteArray();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        DerWriter tmp = new DerWriter();
        encode(tmp);
        out.write(tmp.toByteArray());
    }

    @Override
    public String getName() {
        return "SubjectKeyIdentifier";
    }
}
