/*
 * Turns a comma-separated "KEY=value" string into the DER Name used for the issuer and subject.
 * Each part becomes its own RDN, holding one attribute with a UTF8String value.
 */
package app.security.certificate;

import app.security.der.DerWriter;
import app.security.der.ObjectId;

/**
 * A name such as "CN=My App, O=Org": SEQUENCE OF SET { SEQUENCE { type, UTF8String value } }, in
 * the order written.
 */
public class DistinguishedName {
    private final String[] parts;

    public DistinguishedName(String name) {
        // Splits on every comma; the parts are trimmed only when encoded.
        parts = name.split(",");
    }

    public void encode(DerWriter out) {
        DerWriter rdns = new DerWriter();
        for (String part : parts) {
            // Splits at the first '=' only, so a value may itself contain '='.
            String[] pair = part.trim().split("=", 2);
            DerWriter attribute = new DerWriter();
            attribute.putOid(ObjectId.of(new int[] {2, 5, 4, typeOf(pair[0].trim())}));
            attribute.putUtf8String(pair[1].trim());
            DerWriter sequence = new DerWriter();
            sequence.writeTagged(DerWriter.SEQUENCE, attribute);
            // Wraps each attribute in its own SET, so every RDN holds one attribute.
            rdns.writeTagged(DerWriter.SET, sequence);
        }
        out.writeTagged(DerWriter.SEQUENCE, rdns);
    }

    /**
     * Returns the last arc under 2.5.4, e.g. "O" gives 10 and so 2.5.4.10. The match ignores case,
     * and any other key throws IllegalArgumentException.
     */
    private static int typeOf(String key) {
        switch (key.toUpperCase()) {
            case "CN": return 3;
            case "C": return 6;
            case "L": return 7;
            case "ST": return 8;
            case "O": return 10;
            case "OU": return 11;
            default: throw new IllegalArgumentException("Unknown name attribute: " + key);
        }
    }
}
