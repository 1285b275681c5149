// Stand-in for a device's adbd (the ADB daemon that the app connects to over TCP). It listens on
// loopback and speaks the ADB wire protocol: CNXN, AUTH (a token the host signs, or else the
// host's public key, which it accepts as the user would on the device's prompt, unless told not
// to), and shell streams (OPEN "shell:", WRTE, OKAY, CLSE), each run with /bin/sh on this machine.
package adbd;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import javax.crypto.Cipher;

public class AdbdStandIn {
    private static final int A_CNXN = 0x4e584e43;
    private static final int A_AUTH = 0x48545541;
    private static final int A_OPEN = 0x4e45504f;
    private static final int A_OKAY = 0x59414b4f;
    private static final int A_CLSE = 0x45534c43;
    private static final int A_WRTE = 0x45545257;
    private static final byte[] SHA1_DIGEST_INFO = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    /** Whether a new key is allowed, as the user's answer to the device's prompt. */
    public volatile boolean acceptNewKeys = true;
    public final List<PublicKey> authorizedKeys = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();

    public AdbdStandIn(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    connections.add(socket);
                    new Thread(() -> serve(socket)).start();
                }
            } catch (IOException e) {
                // stopped
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Drops every open connection, as a device that goes away. */
    public void dropConnections() throws IOException {
        for (Socket socket : connections) {
            socket.close();
        }
        connections.clear();
    }

    public void stop() throws IOException {
        server.close();
        dropConnections();
    }

    private static final class Stream {
        Process process;
        int hostId;
        final Semaphore okay = new Semaphore(0);
    }

    private void serve(Socket socket) {
        Map<Integer, Stream> streams = new ConcurrentHashMap<>();
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            int[] header = new int[3];
            byte[] data = read(in, header);
            if (header[0] != A_CNXN) {
                return;
            }
            if (!authenticate(in, out)) {
                return;
            }
            send(out, A_CNXN, 0x01000001, 256 * 1024, "device::\0".getBytes(StandardCharsets.UTF_8));
            int nextId = 1;
            while (true) {
                data = read(in, header);
                if (header[0] == A_OPEN) {
                    String service = new String(data, StandardCharsets.UTF_8).replace("\0", "");
                    if (!service.startsWith("shell:")) {
                        send(out, A_CLSE, 0, header[1], new byte[0]);
                        continue;
                    }
                    String command = service.substring("shell:".length());
                    Stream stream = new Stream();
                    stream.hostId = header[1];
                    ProcessBuilder builder = command.isEmpty() ? new ProcessBuilder("/bin/sh") : new ProcessBuilder("/bin/sh", "-c", command);
                    stream.process = builder.redirectErrorStream(true).start();
                    int id = nextId++;
                    streams.put(id, stream);
                    send(out, A_OKAY, id, stream.hostId, new byte[0]);
                    new Thread(() -> pump(out, id, stream, streams)).start();
                } else if (header[0] == A_WRTE) {
                    Stream stream = streams.get(header[2]);
                    if (stream != null) {
                        stream.process.getOutputStream().write(data);
                        stream.process.getOutputStream().flush();
                        send(out, A_OKAY, header[2], stream.hostId, new byte[0]);
                    }
                } else if (header[0] == A_OKAY) {
                    Stream stream = streams.get(header[2]);
                    if (stream != null) {
                        stream.okay.release();
                    }
                } else if (header[0] == A_CLSE) {
                    Stream stream = streams.remove(header[2]);
                    if (stream != null) {
                        stream.process.destroy();
                    }
                }
            }
        } catch (IOException e) {
            // the host or this stand-in closed the connection
        } finally {
            for (Stream stream : streams.values()) {
                stream.process.destroy();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** The process's output to the host, one WRTE at a time, then CLSE when it exits. */
    private void pump(OutputStream out, int id, Stream stream, Map<Integer, Stream> streams) {
        byte[] buffer = new byte[4096];
        try {
            InputStream output = stream.process.getInputStream();
            int read;
            while ((read = output.read(buffer)) != -1) {
                send(out, A_WRTE, id, stream.hostId, Arrays.copyOf(buffer, read));
                stream.okay.acquire();
            }
            if (streams.remove(id) != null) {
                send(out, A_CLSE, id, stream.hostId, new byte[0]);
            }
        } catch (IOException | InterruptedException e) {
            // connection gone
        }
    }

    /** A token to sign; if no known key signed it, another token, then the host's public key. */
    private boolean authenticate(InputStream in, OutputStream out) throws IOException {
        int[] header = new int[3];
        byte[] token = new byte[20];
        new SecureRandom().nextBytes(token);
        send(out, A_AUTH, 1, 0, token);
        byte[] data = read(in, header);
        if (header[0] == A_AUTH && header[1] == 2 && signedByKnownKey(token, data)) {
            return true;
        }
        new SecureRandom().nextBytes(token);
        send(out, A_AUTH, 1, 0, token);
        data = read(in, header);
        if (header[0] != A_AUTH || header[1] != 3 || !acceptNewKeys) {
            return false;
        }
        authorizedKeys.add(parseAdbKey(new String(data, StandardCharsets.UTF_8).split(" ")[0].replace("\0", "")));
        return true;
    }

    private boolean signedByKnownKey(byte[] token, byte[] signature) {
        byte[] expected = new byte[SHA1_DIGEST_INFO.length + token.length];
        System.arraycopy(SHA1_DIGEST_INFO, 0, expected, 0, SHA1_DIGEST_INFO.length);
        System.arraycopy(token, 0, expected, SHA1_DIGEST_INFO.length, token.length);
        for (PublicKey key : authorizedKeys) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
                if (Arrays.equals(expected, cipher.doFinal(signature))) {
                    return true;
                }
            } catch (Exception e) {
                // not this key
            }
        }
        return false;
    }

    /** adbd's key format: word count, n0inv, modulus and R^2 as little-endian words, exponent. */
    private static PublicKey parseAdbKey(String base64) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(Base64.getDecoder().decode(base64)).order(ByteOrder.LITTLE_ENDIAN);
        int words = buffer.getInt();
        buffer.getInt();
        byte[] modulus = new byte[words * 4];
        for (int i = modulus.length - 1; i >= 0; i--) {
            modulus[i] = buffer.get();
        }
        buffer.position(buffer.position() + words * 4);
        int exponent = buffer.getInt();
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, modulus), BigInteger.valueOf(exponent)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static byte[] read(InputStream in, int[] header) throws IOException {
        DataInputStream input = new DataInputStream(in);
        byte[] bytes = new byte[24];
        input.readFully(bytes);
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        header[0] = buffer.getInt();
        header[1] = buffer.getInt();
        header[2] = buffer.getInt();
        byte[] data = new byte[buffer.getInt()];
        input.readFully(data);
        return data;
    }

    private static void send(OutputStream out, int command, int arg0, int arg1, byte[] data) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(0).putInt(~command);
        synchronized (out) {
            out.write(header.array());
            out.write(data);
            out.flush();
        }
    }
}
