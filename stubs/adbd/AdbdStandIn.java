// Stand-in for a device's adbd (the ADB daemon that the app connects to over TCP). It listens on
// loopback and speaks the ADB wire protocol: CNXN, AUTH (a token the host signs, or else the
// host's public key, which it accepts as the user would on the device's prompt, unless told not
// to), and shell streams (OPEN "shell:", WRTE, OKAY, CLSE), each run with /bin/sh on this machine.
// With tls set it asks for TLS (STLS) instead of AUTH and knows the host by its certificate's key.
// startPairing(code) also serves a Wi-Fi pairing port, as the device's "Pair device with pairing
// code" screen does: TLS, SPAKE2 over that code, then the app's public key joins the known keys.
package adbd;

import app.pairing.error.AdbManager;
import app.pairing.error.PairingAuth;
import app.security.certificate.AlgorithmIdAttribute;
import app.security.certificate.AlgorithmIdentifier;
import app.security.certificate.CertificateInfo;
import app.security.certificate.DistinguishedName;
import app.security.certificate.IssuerNameAttribute;
import app.security.certificate.PublicKeyAttribute;
import app.security.certificate.SerialNumberAttribute;
import app.security.certificate.SignedCertificate;
import app.security.certificate.SubjectNameAttribute;
import app.security.certificate.ValidityPeriod;
import app.security.certificate.VersionAttribute;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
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
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.tls.CertificateEntry;
import org.bouncycastle.tls.CertificateRequest;
import org.bouncycastle.tls.DefaultTlsServer;
import org.bouncycastle.tls.ProtocolVersion;
import org.bouncycastle.tls.SignatureAndHashAlgorithm;
import org.bouncycastle.tls.TlsCredentials;
import org.bouncycastle.tls.TlsServerProtocol;
import org.bouncycastle.tls.TlsUtils;
import org.bouncycastle.tls.crypto.TlsCryptoParameters;
import org.bouncycastle.tls.crypto.impl.jcajce.JcaDefaultTlsCredentialedSigner;
import org.bouncycastle.tls.crypto.impl.jcajce.JcaTlsCrypto;
import org.bouncycastle.tls.crypto.impl.jcajce.JcaTlsCryptoProvider;

public class AdbdStandIn {
    private static final int A_CNXN = 0x4e584e43;
    private static final int A_AUTH = 0x48545541;
    private static final int A_OPEN = 0x4e45504f;
    private static final int A_OKAY = 0x59414b4f;
    private static final int A_CLSE = 0x45534c43;
    private static final int A_WRTE = 0x45545257;
    private static final int A_STLS = 0x534c5453;
    private static final byte[] SHA1_DIGEST_INFO = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    /** Whether a new key is allowed, as the user's answer to the device's prompt. */
    public volatile boolean acceptNewKeys;
    /** Asks the host to switch to TLS (STLS), as wireless debugging does, in place of AUTH. */
    public volatile boolean tls;
    public final List<PublicKey> authorizedKeys = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final List<ServerSocket> pairingSockets = new CopyOnWriteArrayList<>();
    private KeyPair identityKey;
    private byte[] identityCertificate;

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

    /**
     * Serves adb's pairing protocol on a new loopback port for the code given, and returns the
     * port. A client with the right code has its public key added to authorizedKeys.
     */
    public int startPairing(String code) throws Exception {
        identity();
        ServerSocket pairing = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!pairing.isClosed()) {
                try (Socket socket = pairing.accept()) {
                    pair(socket, code, identityKey.getPrivate(), identityCertificate);
                } catch (IOException | GeneralSecurityException | RuntimeException e) {
                    // a failed attempt (a wrong code, or the client went away), or stopped
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        pairingSockets.add(pairing);
        return pairing.getLocalPort();
    }

    /** TLS 1.3 asking for the client's certificate, SPAKE2 as "bob", then the peer info exchange. */
    private void pair(Socket socket, String code, PrivateKey key, byte[] certificate) throws IOException, GeneralSecurityException {
        JcaTlsCrypto crypto = new JcaTlsCryptoProvider().setProvider(new BouncyCastleProvider()).create(new SecureRandom());
        byte[][] exported = new byte[1][];
        DefaultTlsServer server = new DefaultTlsServer(crypto) {
            @Override
            protected ProtocolVersion[] getSupportedVersions() {
                return ProtocolVersion.TLSv13.only();
            }

            @Override
            public TlsCredentials getCredentials() throws IOException {
                return new JcaDefaultTlsCredentialedSigner(new TlsCryptoParameters(context), crypto, key,
                        new org.bouncycastle.tls.Certificate(new byte[0], new CertificateEntry[] {
                                new CertificateEntry(crypto.createCertificate(certificate), null)}),
                        SignatureAndHashAlgorithm.rsa_pss_rsae_sha256);
            }

            @Override
            public CertificateRequest getCertificateRequest() throws IOException {
                return new CertificateRequest(new byte[0], TlsUtils.getDefaultSupportedSignatureAlgorithms(context), null, null);
            }

            @Override
            public void notifyClientCertificate(org.bouncycastle.tls.Certificate clientCertificate) {
                // pairing peers are known by the code, not by a certificate authority
            }

            @Override
            public void notifyHandshakeComplete() throws IOException {
                super.notifyHandshakeComplete();
                exported[0] = context.exportKeyingMaterial("adb-label\0", null, 64);
            }
        };
        TlsServerProtocol tls = new TlsServerProtocol(socket.getInputStream(), socket.getOutputStream());
        tls.accept(server);
        byte[] codeBytes = code.getBytes(StandardCharsets.UTF_8);
        byte[] secret = Arrays.copyOf(codeBytes, codeBytes.length + exported[0].length);
        System.arraycopy(exported[0], 0, secret, codeBytes.length, exported[0].length);
        PairingAuth auth = new PairingAuth(false, secret);
        DataInputStream input = new DataInputStream(tls.getInputStream());
        DataOutputStream output = new DataOutputStream(tls.getOutputStream());
        byte[] theirs = AdbManager.readPairingPacket(input, AdbManager.PAIRING_SPAKE2_MSG);
        AdbManager.writePairingPacket(output, AdbManager.PAIRING_SPAKE2_MSG, auth.message());
        auth.processMessage(theirs);
        byte[] peerInfo = auth.decrypt(AdbManager.readPairingPacket(input, AdbManager.PAIRING_PEER_INFO));
        String peerKey = new String(peerInfo, 1, peerInfo.length - 1, StandardCharsets.UTF_8);
        authorizedKeys.add(parseAdbKey(peerKey.substring(0, peerKey.indexOf(' '))));
        byte[] mine = new byte[8192];
        mine[0] = 1;
        byte[] guid = "adb-standin".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(guid, 0, mine, 1, guid.length);
        AdbManager.writePairingPacket(output, AdbManager.PAIRING_PEER_INFO, auth.encrypt(mine));
        tls.close();
    }

    /** This device's own key and self-signed certificate, made on first use. */
    private synchronized void identity() throws Exception {
        if (identityKey != null) {
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        CertificateInfo info = new CertificateInfo();
        DistinguishedName name = new DistinguishedName("CN=adbd");
        info.set("version", new VersionAttribute(2));
        info.set("serialNumber", new SerialNumberAttribute(1));
        info.set("algorithmID", new AlgorithmIdAttribute(AlgorithmIdentifier.forName("SHA256withRSA")));
        info.set("issuer", new IssuerNameAttribute(name));
        info.set("validity", new ValidityPeriod(new Date(), new Date(System.currentTimeMillis() + 86400000L)));
        info.set("subject", new SubjectNameAttribute(name));
        info.set("key", new PublicKeyAttribute(pair.getPublic()));
        SignedCertificate signed = new SignedCertificate(info);
        signed.sign(pair.getPrivate(), "SHA256withRSA");
        identityCertificate = signed.getEncoded();
        identityKey = pair;
    }

    /**
     * The server side of the switch to TLS (wireless debugging): the host must present a
     * certificate whose key is known, or the handshake fails as it does for an unpaired app.
     */
    private SSLSocket startTls(Socket socket) throws Exception {
        identity();
        char[] password = "adbd".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(identityCertificate));
        keyStore.setKeyEntry("adbd", identityKey.getPrivate(), password, new Certificate[] {certificate});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLSv1.3");
        context.init(keys.getKeyManagers(), new TrustManager[] {new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (!isAuthorized(chain[0].getPublicKey())) {
                    throw new CertificateException("Unknown key: pair first");
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, new SecureRandom());
        SSLSocket tls = (SSLSocket) context.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
        tls.setUseClientMode(false);
        tls.setNeedClientAuth(true);
        tls.startHandshake();
        return tls;
    }

    private boolean isAuthorized(PublicKey key) {
        for (PublicKey known : authorizedKeys) {
            if (Arrays.equals(known.getEncoded(), key.getEncoded())) {
                return true;
            }
        }
        return false;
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
        for (ServerSocket pairing : pairingSockets) {
            pairing.close();
        }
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
            InputStream plainIn = socket.getInputStream();
            OutputStream plainOut = socket.getOutputStream();
            int[] header = new int[3];
            byte[] data = read(plainIn, header);
            if (header[0] != A_CNXN) {
                return;
            }
            Socket connection = socket;
            if (tls) {
                send(plainOut, A_STLS, 0x01000000, 0, new byte[0]);
                read(plainIn, header);
                if (header[0] != A_STLS) {
                    return;
                }
                connection = startTls(socket);
                connections.add(connection);
            } else if (!authenticate(plainIn, plainOut)) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = connection.getOutputStream();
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
        } catch (Exception e) {
            // the host or this stand-in closed the connection, or the host's key is not known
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
