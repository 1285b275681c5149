/*
 * Collects bytes in memory and passes them to AdbShell.write only on flush, which sends them in
 * WRTE chunks and blocks until each is acknowledged. Nothing reaches the device until flush is
 * called.
 */
package app.pairing.error;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to an AdbShell: bytes are kept until flush sends them.
 */
public class ShellOutputStream extends OutputStream {
    private final AdbShell shell;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public ShellOutputStream(AdbShell shell) {
        this.shell = shell;
    }

    @Override
    public void write(int b) {
        pending.write(b);
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        pending.write(data, offset, length);
    }

    @Override
    public void flush() throws IOException {
        byte[] data = pending.toByteArray();
        pending.reset();
        // An empty buffer sends nothing, since AdbShell.write loops only while length is positive.
        shell.write(data, 0, data.length);
    }
}
