package app.security.der;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * An ASN.1 object identifier, kept as its arcs and as the content octets of its DER encoding.
 */
public final class ObjectId {
    private final int[] arcs;
    private final byte[] content;

    private ObjectId(int[] arcs) {
        this.arcs = arcs.clone();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBase128(out, arcs[0] * 40 + arcs[1]);
        for (int i = 2; i < arcs.length; i++) {
            writeBase128(out, arcs[i]);
        }
        content = out.toByteArray();
    }

    public static ObjectId of(int[] arcs) {
        return new ObjectId(arcs);
    }

    private static void writeBase128(ByteArrayOutputStream out, int value) {
        int shift = 28;
        while (shift > 0 && (value >>> shift) == 0) {
            shift -= 7;
        }
        for (; shift > 0; shift -= 7) {
            out.write(0x80 | ((value >>> shift) & 0x7F));
        }
        out.write(value & 0x7F);
    }

    /** The content octets, without tag and length. */
    byte[] content() {
        return content;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectId && Arrays.equals(arcs, ((ObjectId) other).arcs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(arcs);
    }

    @Override
    public String toString() {
        StringBuilder dotted = new StringBuilder();
        for (int arc : arcs) {
            dotted.append(dotted.length() == 0 ? "" : ".").append(arc);
        }
        return dotted.toString();
    }
}
