package app.security.der;

/**
 * DER identifier octets: a tag class, the constructed bit and a tag number.
 */
public class DerElement {
    /** tagClass is 0x00, 0x40, 0x80 or 0xC0; tagNumber is below 31. */
    public static byte createTag(byte tagClass, boolean constructed, byte tagNumber) {
        return (byte) (tagClass | (constructed ? 0x20 : 0) | tagNumber);
    }
}
