package app.security.certificate;

import app.security.der.DerWriter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

/**
 * A key identifier by RFC 5280's first method: the SHA-1 of the subjectPublicKey bits, which for an
 * RSA key are SEQUENCE { modulus, publicExponent }.
 */
public class PublicKeyIdentifier {
    private final byte[] identifier;

    public PublicKeyIdentifier(PublicKey key) throws NoSuchAlgorithmException {
        RSAPublicKey rsa = (RSAPublicKey) key;
        DerWriter numbers = new DerWriter();
        numbers.putInteger(rsa.getModulus());
        numbers.putInteger(rsa.getPublicExponent());
        DerWriter sequence = new DerWriter();
        sequence.writeTagged(DerWriter.SEQUENCE, numbers);
        identifier = MessageDigest.getInstance("SHA-1").digest(sequence.toByteArray());
    }

    public byte[] getIdentifier() {
        return identifier.clone();
    }
}
