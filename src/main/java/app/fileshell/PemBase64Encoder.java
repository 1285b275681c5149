package app.fileshell;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base64 for PEM bodies: 57 input bytes to each 76-character line.
 */
public class PemBase64Encoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /** Input bytes per line. */
    public int lineLength() {
        return 57;
    }

    /** PEM lines start with no prefix. */
    public void writePrefix(OutputStream out) {
    }

    /** Fills buf as far as the input goes; 0 at its end. */
    public int readChunk(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int read = in.read(buf, total, buf.length - total);
            if (read <= 0) {
                break;
            }
            total += read;
        }
        return total;
    }

    /** Four characters for one to three bytes, padded with '='. */
    public void encodeGroup(OutputStream out, byte[] buf, int offset, int length) throws IOException {
        int b0 = buf[offset] & 0xFF;
        int b1 = length > 1 ? buf[offset + 1] & 0xFF : 0;
        int b2 = length > 2 ? buf[offset + 2] & 0xFF : 0;
        out.write(ALPHABET[b0 >> 2]);
        out.write(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
        out.write(length > 1 ? ALPHABET[((b1 & 0x0F) << 2) | (b2 >> 6)] : '=');
        out.write(length > 2 ? ALPHABET[b2 & 0x3F] : '=');
    }

    public void writeLineEnd(OutputStream out) throws IOException {
        out.write('\n');
    }
}
