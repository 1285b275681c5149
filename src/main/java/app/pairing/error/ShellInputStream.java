package app.pairing.error;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what the device writes to an AdbShell. The end of the stream is -1 when the device closed
 * it, and an IOException when the connection was lost.
 */
public class ShellInputStream extends InputStream {
    private final AdbShell shell;
    private byte[] current = new byte[0];
    private int position;

    public ShellInputStream(AdbShell shell) {
        this.shell = shell;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        while (position == current.length) {
            try {
                current = shell.incoming.take();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            position = 0;
            if (current == AdbShell.END) {
                shell.incoming.add(AdbShell.END);
                current = new byte[0];
                if (shell.connectionLost) {
                    throw new IOException("ADB connection lost");
                }
                return -1;
            }
        }
        int count = Math.min(length, current.length - position);
        System.arraycopy(current, position, buffer, offset, count);
        position += count;
        return count;
    }
}
