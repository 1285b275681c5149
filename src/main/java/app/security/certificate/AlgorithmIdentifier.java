/*
 * Maps three java.security.Signature names for RSA PKCS#1 v1.5 to their object identifiers and
 * writes the DER AlgorithmIdentifier. SignedCertificate uses it for the outer signatureAlgorithm;
 * AlgorithmIdAttribute uses it inside the signed part.
 */
package app.security.certificate;

import app.security.der.DerWriter;
import app.security.der.ObjectId;

import java.security.NoSuchAlgorithmException;

/**
 * A signature algorithm's AlgorithmIdentifier: SEQUENCE { algorithm, NULL parameters }.
 */
public class AlgorithmIdentifier {
    public final String name;
    private final ObjectId oid;

    private AlgorithmIdentifier(String name, ObjectId oid) {
        this.name = name;
        this.oid = oid;
    }

    /** The RSA PKCS#1 v1.5 signature algorithms, by their java.security.Signature names. */
    public static AlgorithmIdentifier forName(String name) throws NoSuchAlgorithmException {
        int last;
        // Matching ignores case, and name keeps the caller's spelling; any other name, including
        // other RSA digests, throws NoSuchAlgorithmException.
        switch (name.toUpperCase()) {
            case "SHA256WITHRSA": last = 11; break;
            case "SHA384WITHRSA": last = 12; break;
            case "SHA512WITHRSA": last = 13; break;
            default: throw new NoSuchAlgorithmException(name);
        }
        // Only the last arc differs, e.g. "SHA256withRSA" gives 1.2.840.113549.1.1.11.
        return new AlgorithmIdentifier(name, ObjectId.of(new int[] {1, 2, 840, 113549, 1, 1, last}));
    }

    public void encode(DerWriter out) {
        DerWriter body = new DerWriter();
        body.putOid(oid);
        body.putNull();
        out.writeTagged(DerWriter.SEQUENCE, body);
    }
}
