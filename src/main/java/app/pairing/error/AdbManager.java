/*
 * Speaks the host side of adb's wire protocol to a device's adbd over a socket, and runs adb's
 * Wi-Fi pairing on a separate socket. connect sends CNXN and answers adbd's STLS by moving its
 * streams onto TLS, and its AUTH tokens first with a signature and then with the public key, until
 * adbd replies with CNXN. From then on, the single executor thread runs readLoop, which hands
 * OKAY, WRTE and CLSE to the AdbShell registered in streams under its local id. openShell
 * registers a stream, sends OPEN and blocks until readLoop reports the answer. Subclasses supply
 * the key, certificate and name that signing, TLS and pairing all use.
 */
package app.pairing.error;

import android.content.Context;
import android.util.Base64;

import net.quaretor.discovery.NsdServiceDiscovery;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tls.CertificateEntry;
import org.bouncycastle.tls.CertificateRequest;
import org.bouncycastle.tls.DefaultTlsClient;
import org.bouncycastle.tls.ProtocolVersion;
import org.bouncycastle.tls.SignatureAndHashAlgorithm;
import org.bouncycastle.tls.TlsAuthentication;
import org.bouncycastle.tls.TlsClientProtocol;
import org.bouncycastle.tls.TlsCredentials;
import org.bouncycastle.tls.TlsServerCertificate;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.tls.crypto.TlsCryptoParameters;
import org.bouncycastle.tls.crypto.impl.jcajce.JcaDefaultTlsCredentialedSigner;
import org.bouncycastle.tls.crypto.impl.jcajce.JcaTlsCrypto;
import org.bouncycastle.tls.crypto.impl.jcajce.JcaTlsCryptoProvider;

/**
 * A connection to a device's adbd over TCP in the ADB wire protocol: CNXN, AUTH with the RSA key
 * (a signed token, then the public key), TLS when the device asks for it (STLS), and streams
 * (OPEN, OKAY, WRTE, CLSE) such as the shell.
 */
public abstract class AdbManager {
    /**
     * Command words: readMessage yields them as a header's first int, and send writes them there
     * with their bitwise complement as the header's last int.
     */
    static final int A_CNXN = 0x4e584e43;
    static final int A_AUTH = 0x48545541;
    static final int A_OPEN = 0x4e45504f;
    static final int A_OKAY = 0x59414b4f;
    static final int A_CLSE = 0x45534c43;
    static final int A_WRTE = 0x45545257;
    static final int A_STLS = 0x534c5453;
    /**
     * Type bytes of pairing packets, as checked by readPairingPacket.
     */
    public static final int PAIRING_SPAKE2_MSG = 0;
    public static final int PAIRING_PEER_INFO = 1;
    /**
     * VERSION goes in CNXN's arg0; STLS_VERSION goes in the STLS reply's arg0.
     */
    private static final int VERSION = 0x01000001;
    private static final int STLS_VERSION = 0x01000000;
    /**
     * Values of AUTH's arg0: adbd sends TOKEN, and this side answers first with SIGNATURE and then
     * with RSAPUBLICKEY.
     */
    private static final int AUTH_TOKEN = 1;
    private static final int AUTH_SIGNATURE = 2;
    private static final int AUTH_RSAPUBLICKEY = 3;
    /** DigestInfo of SHA-1: adb signs its 20-byte token as if it were a SHA-1 digest. */
    private static final byte[] SHA1_DIGEST_INFO = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    /** Runs the connection's reader; also the lock for connecting and closing. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The open connection, or null. */
    public Socket shell;
    /**
     * Open streams by this side's local id; incoming messages carry that id in arg1.
     */
    final Map<Integer, AdbShell> streams = new ConcurrentHashMap<>();
    /**
     * Largest payload per message; connect sets it from apiLevel and then lowers it to the
     * device's limit. It is volatile so that other threads see connect's value.
     */
    volatile int maxData = 4096;
    /**
     * True only after a handshake completes; readLoop clears it only while its own socket is still
     * the current one.
     */
    private volatile boolean connected;
    /**
     * Replaced by the TLS streams once adbd asks for STLS, so send always writes to the current
     * layer.
     */
    private InputStream in;
    private OutputStream out;
    /**
     * Serializes whole messages, so that readLoop's acknowledgements and writes from other threads
     * never interleave a header with another payload.
     */
    private final Object writeLock = new Object();
    /**
     * Local ids start at 1 and are never reused; each is taken under the streams lock.
     */
    private int nextLocalId = 1;
    /**
     * Stays 0 until setApiLevel is called, which gives the 4096-byte limit.
     */
    private int apiLevel;

    /**
     * Signs AUTH tokens and backs the client side of both TLS handshakes.
     */
    protected abstract PrivateKey getPrivateKey();

    /**
     * Its RSA public key is what AUTH and pairing send, and it is presented in TLS.
     */
    protected abstract Certificate getCertificate();

    /**
     * Appended after the encoded key; null becomes an empty name.
     */
    protected abstract String getDeviceName();

    /**
     * Takes effect on the next connect, where it picks maxData.
     */
    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public boolean isConnected() {
        // Reads shell once, so a concurrent close that nulls the field cannot fail the checks
        // below.
        Socket socket = shell;
        return connected && socket != null && !socket.isClosed();
    }

    /** Connects to adbd on this device (after "adb tcpip"); false when nothing answers there. */
    public boolean connectTcp(int port) {
        try {
            // Loopback reaches the adbd running on this same device.
            return connect(InetAddress.getLoopbackAddress(), port);
        } catch (IOException | AuthRejectedException e) {
            // AuthRejectedException must be unchecked, since connect declares only IOException, so
            // both a missing listener and a refused key turn into false.
            return false;
        }
    }

    /**
     * Looks for the device's wireless debugging service ("_adb-tls-connect._tcp") for up to
     * timeoutMillis and connects to it. False when none is found; AdbConnectException when it
     * refuses this app, which then has to pair first.
     */
    public boolean waitForDevice(Context context, long timeoutMillis) throws AdbConnectException, InterruptedException {
        // One-element arrays let the discovery lambda hand back its result. The latch's countDown
        // and await make those writes visible to this thread.
        final InetAddress[] host = new InetAddress[1];
        final int[] port = new int[1];
        final CountDownLatch found = new CountDownLatch(1);
        NsdServiceDiscovery discovery;
        try {
            discovery = new NsdServiceDiscovery(context, "adb-tls-connect", (address, servicePort) -> {
                // Results with a port of 0 or less are ignored, so discovery keeps waiting.
                if (servicePort > 0) {
                    host[0] = address;
                    port[0] = servicePort;
                    found.countDown();
                }
            });
            discovery.start();
        } catch (RuntimeException e) {
            // If discovery cannot be created or started, that reads as no device found.
            return false;
        }
        try {
            // await returns false when timeoutMillis passes with no service found.
            if (!found.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return false;
            }
        } finally {
            // Discovery stops whether a service was found, the wait timed out or the thread was
            // interrupted.
            discovery.stop();
        }
        try {
            return connect(host[0], port[0]);
        } catch (IOException | AuthRejectedException e) {
            // Any IOException or rejection during the handshake is wrapped here.
            throw new AdbConnectException("The device refused this app's key; pair it first", e);
        }
    }

    public boolean connect(InetAddress host, int port) throws IOException {
        // Locking on executor keeps connect, close and readLoop's cleanup from interleaving. A
        // live connection is reused as it is.
        synchronized (executor) {
            if (isConnected()) {
                return true;
            }
            Socket socket = new Socket();
            // Waits at most 10 seconds for the TCP connection.
            socket.connect(new InetSocketAddress(host, port), 10000);
            socket.setTcpNoDelay(true);
            shell = socket;
            in = socket.getInputStream();
            out = socket.getOutputStream();
            // For example, apiLevel 30 offers 1048576 here; if the device's CNXN carries 262144,
            // the limit becomes 262144. Below API 28 it is 4096.
            maxData = apiLevel >= 28 ? 1024 * 1024 : 4096;
            // The CNXN payload is the NUL-terminated banner "host::".
            send(A_CNXN, VERSION, maxData, "host::\0".getBytes(StandardCharsets.UTF_8));
            // First token: the signature. Second token, after the signature was refused: the
            // public key. A third token means the key was refused too.
            boolean sentSignature = false;
            boolean sentKey = false;
            try {
                while (true) {
                    Message message = readMessage(in);
                    if (message.command == A_STLS) {
                        send(A_STLS, STLS_VERSION, 0, new byte[0]);
                        // The TLS handshake runs over the same socket. From here on, shell, in and
                        // out all refer to the TLS layer.
                        SSLSocket tls = startTls(socket, host, port);
                        shell = tls;
                        in = tls.getInputStream();
                        out = tls.getOutputStream();
                    } else if (message.command == A_AUTH && message.arg0 == AUTH_TOKEN) {
                        if (!sentSignature) {
                            send(A_AUTH, AUTH_SIGNATURE, 0, sign(message.data));
                            sentSignature = true;
                        } else if (!sentKey) {
                            send(A_AUTH, AUTH_RSAPUBLICKEY, 0, publicKeyPayload());
                            sentKey = true;
                        } else {
                            throw new AuthRejectedException();
                        }
                    } else if (message.command == A_CNXN) {
                        // arg1 of the device's CNXN is its own payload limit; the smaller of the
                        // two wins.
                        maxData = Math.min(maxData, message.arg1);
                        break;
                    }
                }
            } catch (EOFException e) {
                socket.close();
                if (sentKey) {
                    throw new AuthRejectedException();
                }
                throw e;
            } catch (IOException | RuntimeException e) {
                socket.close();
                throw e;
            }
            // connected turns true only after CNXN from the device.
            connected = true;
            // Captures this connection's socket and input, so readLoop keeps working on them even
            // after close nulls shell. With one executor thread, a later connection's loop starts
            // only once this one has returned.
            Socket connection = shell;
            InputStream input = in;
            executor.submit(() -> readLoop(connection, input));
            return true;
        }
    }

    /** Opens a stream to one of the device's services; service 1 is the shell. */
    public AdbShell openShell(int service, String[] args) throws IOException, InterruptedException {
        if (service != 1) {
            // Only the shell service is supported.
            throw new IllegalArgumentException("Unknown service " + service);
        }
        if (!isConnected()) {
            throw new IOException("Not connected");
        }
        AdbShell stream;
        // The lock makes taking and incrementing the id atomic across callers.
        synchronized (streams) {
            stream = new AdbShell(this, nextLocalId++);
        }
        // Registered before OPEN is sent, so readLoop can find the device's first OKAY.
        streams.put(stream.localId, stream);
        // For example, args {"ls", "-l"} give the payload "shell:ls -l" plus a NUL.
        send(A_OPEN, stream.localId, 0, ("shell:" + String.join(" ", args) + "\0").getBytes(StandardCharsets.UTF_8));
        // Blocks until readLoop releases opened on the stream's first OKAY. If the stream is found
        // closed after the wait, the device refused it.
        stream.opened.acquire();
        if (stream.closed) {
            throw new IOException("The device refused the shell");
        }
        return stream;
    }

    /**
     * adb's Wi-Fi pairing: TLS to the device's pairing port with this app's certificate, SPAKE2 over
     * the code and the keying material exported from that TLS session, then the encrypted
     * exchange of peer info that gives the device this app's public key. A wrong code fails.
     */
    public void pairDevice(InetAddress host, int port, String code) throws IOException {
        // try-with-resources closes the socket on every exit.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 10000);
            // Bouncy Castle's TLS supplies the TLS 1.3 exporter that pairing needs.
            JcaTlsCrypto crypto = new JcaTlsCryptoProvider().setProvider(new BouncyCastleProvider()).create(new SecureRandom());
            PairingTlsClient client = new PairingTlsClient(crypto);
            TlsClientProtocol tls = new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream());
            // Blocking connect completes the handshake, which fills client.exported.
            tls.connect(client);
            byte[] codeBytes = code.getBytes(StandardCharsets.UTF_8);
            // The password is the code's bytes followed by the 64 exported bytes; a six-digit code
            // gives 70 bytes, which ties SPAKE2 to this TLS session.
            byte[] password = Arrays.copyOf(codeBytes, codeBytes.length + client.exported.length);
            System.arraycopy(client.exported, 0, password, codeBytes.length, client.exported.length);
            PairingAuth auth = new PairingAuth(true, password);
            DataOutputStream output = new DataOutputStream(tls.getOutputStream());
            DataInputStream input = new DataInputStream(tls.getInputStream());
            // Order of the exchange: this side's SPAKE2 message out, the device's in, then
            // encrypted peer info in each direction.
            writePairingPacket(output, PAIRING_SPAKE2_MSG, auth.message());
            auth.processMessage(readPairingPacket(input, PAIRING_SPAKE2_MSG));
            // PeerInfo: type 0 (an adb public key), then the key, in 8192 bytes
            byte[] peerInfo = new byte[8192];
            // The key payload is copied after the type byte 0, capped at 8191 bytes, and the rest
            // stays zero.
            byte[] key = publicKeyPayload();
            System.arraycopy(key, 0, peerInfo, 1, Math.min(key.length, peerInfo.length - 1));
            writePairingPacket(output, PAIRING_PEER_INFO, auth.encrypt(peerInfo));
            auth.decrypt(readPairingPacket(input, PAIRING_PEER_INFO));
            tls.close();
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException during the exchange is reported as a code mismatch.
            throw new IOException("Pairing refused: the code does not match", e);
        }
    }

    /**
     * TLS 1.3 to the pairing port with this app's certificate, keeping the keying material that
     * pairing uses, exported under adb's label ("adb-label" and its NUL) when the handshake completes.
     */
    private final class PairingTlsClient extends DefaultTlsClient {
        /**
         * Null until the handshake completes; 64 bytes after that.
         */
        byte[] exported;

        PairingTlsClient(JcaTlsCrypto crypto) {
            super(crypto);
        }

        @Override
        protected ProtocolVersion[] getSupportedVersions() {
            return ProtocolVersion.TLSv13.only();
        }

        @Override
        public TlsAuthentication getAuthentication() {
            return new TlsAuthentication() {
                @Override
                public void notifyServerCertificate(TlsServerCertificate serverCertificate) {
                    // the device's own certificate: the code, not a CA, tells who it is
                }

                @Override
                public TlsCredentials getClientCredentials(CertificateRequest request) throws IOException {
                    JcaTlsCrypto crypto = (JcaTlsCrypto) getCrypto();
                    try {
                        // This app's certificate, re-encoded for Bouncy Castle, is sent in the
                        // request's context with an RSA-PSS SHA-256 signer, as TLS 1.3 requires of
                        // a client certificate.
                        TlsCertificate certificate = crypto.createCertificate(getCertificate().getEncoded());
                        return new JcaDefaultTlsCredentialedSigner(new TlsCryptoParameters(context), crypto, getPrivateKey(),
                                new org.bouncycastle.tls.Certificate(request.getCertificateRequestContext(),
                                        new CertificateEntry[] {new CertificateEntry(certificate, null)}),
                                SignatureAndHashAlgorithm.rsa_pss_rsae_sha256);
                    } catch (GeneralSecurityException e) {
                        throw new IOException(e);
                    }
                }
            };
        }

        @Override
        public void notifyHandshakeComplete() throws IOException {
            super.notifyHandshakeComplete();
            // super runs first; then 64 bytes are exported under the label, with no context value.
            exported = context.exportKeyingMaterial("adb-label\0", null, 64);
        }
    }

    /** A pairing packet: version 1, its type, the payload's length (big-endian), the payload. */
    public static void writePairingPacket(DataOutputStream output, int type, byte[] payload) throws IOException {
        // For example, a 32-byte SPAKE2 payload is sent as 01, 00, 00 00 00 20 and then the 32
        // bytes.
        output.writeByte(1);
        output.writeByte(type);
        output.writeInt(payload.length);
        output.write(payload);
        output.flush();
    }

    public static byte[] readPairingPacket(DataInputStream input, int type) throws IOException {
        int version = input.readUnsignedByte();
        int actualType = input.readUnsignedByte();
        int length = input.readInt();
        // Version, type and a length of 0 to 16384 are checked before the payload buffer is
        // allocated.
        if (version != 1 || actualType != type || length < 0 || length > 16384) {
            throw new IOException("Unexpected pairing packet");
        }
        byte[] payload = new byte[length];
        input.readFully(payload);
        return payload;
    }

    public void close() throws IOException {
        // Under the same lock as connect. Closing the socket makes readLoop's pending read fail,
        // so its cleanup ends every open stream.
        synchronized (executor) {
            connected = false;
            if (shell != null) {
                shell.close();
                shell = null;
            }
        }
    }

    /**
     * Runs on the executor thread for the life of one connection.
     */
    private void readLoop(Socket connection, InputStream input) {
        try {
            while (true) {
                Message message = readMessage(input);
                // Messages for unknown local ids are dropped.
                AdbShell stream = streams.get(message.arg1);
                if (stream == null) {
                    continue;
                }
                if (message.command == A_OKAY) {
                    // A remoteId of 0 means OPEN is still unanswered: the first OKAY brings the
                    // device's id and releases openShell. Later OKAYs acknowledge a write and
                    // release writeReady.
                    if (stream.remoteId == 0) {
                        stream.remoteId = message.arg0;
                        stream.opened.release();
                    } else {
                        stream.writeReady.release();
                    }
                } else if (message.command == A_WRTE) {
                    stream.incoming.add(message.data);
                    // Each WRTE is queued and then acknowledged with both ids, which lets the
                    // device send the next one.
                    send(A_OKAY, stream.localId, message.arg0, new byte[0]);
                } else if (message.command == A_CLSE) {
                    streams.remove(stream.localId);
                    // A stream the device closes ends with false; streams still open when the
                    // connection ends get true.
                    stream.end(false);
                }
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            synchronized (executor) {
                // connected is cleared only if no newer connection has replaced shell; after close
                // nulls shell, nothing changes here.
                if (shell == connection) {
                    connected = false;
                }
            }
            for (AdbShell stream : streams.values()) {
                stream.end(true);
            }
            streams.clear();
            try {
                // Closes the socket this loop owned, even when close already did.
                connection.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * Only the first four header ints are kept; the fourth gives the payload's length.
     */
    private static final class Message {
        int command;
        int arg0;
        int arg1;
        byte[] data;
    }

    private static Message readMessage(InputStream from) throws IOException {
        // DataInputStream keeps no buffer, so wrapping the stream anew on each call reads no bytes
        // ahead that the next call would miss.
        DataInputStream input = new DataInputStream(from);
        byte[] header = new byte[24];
        input.readFully(header);
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        Message message = new Message();
        message.command = buffer.getInt();
        message.arg0 = buffer.getInt();
        message.arg1 = buffer.getInt();
        // For example, a fourth header int with bytes 0C 00 00 00 gives a 12-byte payload.
        message.data = new byte[buffer.getInt()];
        input.readFully(message.data);
        return message;
    }

    void send(int command, int arg0, int arg1, byte[] data) throws IOException {
        // The checksum is the sum of the payload's unsigned bytes; for example, {0x01, 0xFF} gives
        // 256.
        int checksum = 0;
        for (byte b : data) {
            checksum += b & 0xFF;
        }
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(command).putInt(arg0).putInt(arg1).putInt(data.length).putInt(checksum).putInt(~command);
        synchronized (writeLock) {
            out.write(header.array());
            out.write(data);
            out.flush();
        }
    }

    private byte[] sign(byte[] token) throws IOException {
        try {
            // Encrypting with the private key under PKCS#1 v1.5 padding gives block type 1, so the
            // result equals an RSA signature over DigestInfo followed by the token, with the token
            // taken as a finished digest.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPrivateKey());
            cipher.update(SHA1_DIGEST_INFO);
            return cipher.doFinal(token);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * The public key as adbd stores it: Base64 of {word count, -1/n mod 2^32, n, R^2 mod n,
     * exponent}, little-endian, then a space and this device's name.
     */
    private byte[] publicKeyPayload() {
        // The cast needs the certificate to hold an RSA key.
        RSAPublicKey key = (RSAPublicKey) getCertificate().getPublicKey();
        BigInteger n = key.getModulus();
        // For a 2048-bit modulus, words is 64 and the buffer holds 4 + 4 + 512 + 4 = 524 bytes.
        int words = n.bitLength() / 32;
        BigInteger r32 = BigInteger.ONE.shiftLeft(32);
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 + words * 4 * 2 + 4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(words);
        // -1/n mod 2^32 exists because an RSA modulus is odd; intValue keeps the low 32 bits.
        buffer.putInt(n.mod(r32).modInverse(r32).negate().mod(r32).intValue());
        putLittleEndian(buffer, n, words);
        // R is 2^(32 × words), so for 2048 bits this writes 2^4096 mod n.
        putLittleEndian(buffer, BigInteger.ONE.shiftLeft(words * 32 * 2).mod(n), words);
        // A common exponent of 65537 fits easily in the int.
        buffer.putInt(key.getPublicExponent().intValue());
        String name = getDeviceName() == null ? "" : getDeviceName();
        // The Base64 has no line breaks and is followed by a space, the name and a NUL.
        return (Base64.encodeToString(buffer.array(), Base64.NO_WRAP) + " " + name + "\0").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Writes the lowest words × 4 bytes, least significant first. It drops toByteArray's sign byte
     * and pads short values with zeros; for example, 0x0102 with one word gives 02 01 00 00.
     */
    private static void putLittleEndian(ByteBuffer buffer, BigInteger value, int words) {
        byte[] bigEndian = value.toByteArray();
        for (int i = 0; i < words * 4; i++) {
            int index = bigEndian.length - 1 - i;
            buffer.put(index >= 0 ? bigEndian[index] : 0);
        }
    }

    /** TLS over the connection with this app's key and certificate; adbd's certificate is its own. */
    private SSLSocket startTls(Socket socket, InetAddress host, int port) throws IOException {
        // An in-memory PKCS12 store hands the key and certificate to KeyManagerFactory. Its
        // password only stores and reads back this one entry.
        try {
            char[] password = "adb".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            // Parsed back from its encoding into the platform's X.509 type for the key entry.
            Certificate certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(getCertificate().getEncoded()));
            keyStore.setKeyEntry("adb", getPrivateKey(), password, new Certificate[] {certificate});
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLSv1.3");
            context.init(keys.getKeyManagers(), new TrustManager[] {new AnyServer()}, new SecureRandom());
            // Layered over the connected socket; autoClose set to true means closing the TLS
            // socket closes the TCP socket too.
            SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(socket, host.getHostAddress(), port, true);
            tls.setUseClientMode(true);
            // Handshaking now makes TLS failures surface inside connect, where they close the
            // socket.
            tls.startHandshake();
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** adbd presents a self-signed certificate; its identity comes from pairing, not from a CA. */
    static final class AnyServer implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // No issuers are advertised to adbd.
            return new X509Certificate[0];
        }
    }
}
