/*
 * Writes the key's own encoding as the subjectPublicKeyInfo field, stored under "key".
 */
package app.security.certificate;

import java.io.IOException;
import java.io.OutputStream;
import java.security.PublicKey;

/**
 * The subject's public key, as its X.509 SubjectPublicKeyInfo encoding.
 */
public class PublicKeyAttribute implements CertAttributeSet {
    /**
     * Package-visible, because SignedCertificate.getPublicKey reads it back from the
     * CertificateInfo.
     */
    final PublicKey key;

    public PublicKeyAttribute(PublicKey key) {
        this.key = key;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(key.getEncoded());
    }

    @Override
    public String getName() {
        return "key";
    }
}
