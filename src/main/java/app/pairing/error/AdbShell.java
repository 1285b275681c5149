package app.pairing.error;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

/**
 * One ADB stream (a service such as the shell) over an AdbManager connection. Data the device
 * writes is queued for ShellInputStream; writes wait for the device's OKAY before the next one.
 */
public class AdbShell {
    static final byte[] END = new byte[0];

    final AdbManager manager;
    final int localId;
    volatile int remoteId;
    final BlockingQueue<byte[]> incoming = new LinkedBlockingQueue<>();
    final Semaphore writeReady = new Semaphore(0);
    final Semaphore opened = new Semaphore(0);
    public volatile boolean closed;
    /** Set when the connection itself went down, as opposed to the device closing this stream. */
    volatile boolean connectionLost;

    AdbShell(AdbManager manager, int localId) {
        this.manager = manager;
        this.localId = localId;
    }

    /** Sends data in WRTE messages of at most the connection's payload size. */
    void write(byte[] data, int offset, int length) throws IOException {
        while (length > 0) {
            if (closed) {
                throw new IOException("stream closed");
            }
            int chunk = Math.min(length, manager.maxData);
            byte[] payload = new byte[chunk];
            System.arraycopy(data, offset, payload, 0, chunk);
            manager.send(AdbManager.A_WRTE, localId, remoteId, payload);
            try {
                writeReady.acquire();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            offset += chunk;
            length -= chunk;
        }
    }

    /** Marks the stream ended and wakes whoever waits on it. */
    void end(boolean lost) {
        connectionLost |= lost;
        closed = true;
        incoming.add(END);
        writeReady.release();
        opened.release();
    }

    public void close() throws IOException {
        if (!closed) {
            closed = true;
            manager.streams.remove(localId);
            manager.send(AdbManager.A_CLSE, localId, remoteId, new byte[0]);
            incoming.add(END);
        }
    }
}
