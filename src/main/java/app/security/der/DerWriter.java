package app.security.der;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds DER encodings: each put or write call appends one complete element.
 */
public class DerWriter extends ByteArrayOutputStream {
    public static final byte SEQUENCE = 0x30;
    public static final byte SET = 0x31;

    private void putLength(int length) {
        if (length < 0x80) {
            write(length);
            return;
        }
        int bytes = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
        write(0x80 | bytes);
        for (int i = bytes - 1; i >= 0; i--) {
            write(length >>> (8 * i));
        }
    }

    /** One element: the tag, the length of content, then content. */
    public void putElement(byte tag, byte[] content) {
        write(tag);
        putLength(content.length);
        write(content, 0, content.length);
    }

    /** The elements written to content, wrapped under tag (a SEQUENCE, a SET or an explicit tag). */
    public void writeTagged(byte tag, DerWriter content) {
        putElement(tag, content.toByteArray());
    }

    /** The single element in value, with its tag replaced by tag (implicit tagging). */
    public void writeImplicit(byte tag, DerWriter value) {
        byte[] element = value.toByteArray();
        element[0] = tag;
        write(element, 0, element.length);
    }

    /** Writes already encoded DER as it is. */
    public void putDer(byte[] encoded) {
        write(encoded, 0, encoded.length);
    }

    public void putInteger(BigInteger value) {
        putElement((byte) 0x02, value.toByteArray());
    }

    public void putBoolean(boolean value) {
        putElement((byte) 0x01, new byte[] {(byte) (value ? 0xFF : 0x00)});
    }

    public void putNull() {
        putElement((byte) 0x05, new byte[0]);
    }

    public void putOid(ObjectId oid) {
        putElement((byte) 0x06, oid.content());
    }

    public void putOctetString(byte[] value) {
        putElement((byte) 0x04, value);
    }

    /** A BIT STRING of whole bytes (no unused bits). */
    public void putBitString(byte[] value) {
        byte[] content = new byte[value.length + 1];
        System.arraycopy(value, 0, content, 1, value.length);
        putElement((byte) 0x03, content);
    }

    public void putUtf8String(String value) {
        putElement((byte) 0x0C, value.getBytes(StandardCharsets.UTF_8));
    }

    /** A time in UTC: tag 23 for UTCTime (two-digit year), 24 for GeneralizedTime. */
    public void putTime(Date time, byte tag) {
        SimpleDateFormat format = new SimpleDateFormat(tag == 23 ? "yyMMddHHmmss'Z'" : "yyyyMMddHHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        putElement(tag, format.format(time).getBytes(StandardCharsets.US_ASCII));
    }
}
