/*
 * Runs one side of adb's SPAKE2 pairing exchange, then seals and opens later pairing messages with
 * AES-GCM. The constructor picks a random scalar and derives the password scalar, which produces
 * the 32-byte message that message() hands out. processMessage takes the peer's 32 bytes, forms
 * the shared point, hashes a transcript of both messages and runs HKDF to set the key. encrypt and
 * decrypt only work after that call, and each keeps its own counter, so both sides must handle
 * messages in the order they were sent.
 */
package app.pairing.error;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * adb's pairing authentication: SPAKE2 over edwards25519 as BoringSSL computes it, keyed with the
 * pairing password, then AES-128-GCM under a key derived from the SPAKE2 result, with each side
 * counting its own messages for the nonce.
 */
public class PairingAuth {
    /**
     * The trailing NUL is part of the name, so each name is 16 bytes in the transcript.
     */
    private static final byte[] CLIENT_NAME = "adb pair client\0".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] SERVER_NAME = "adb pair server\0".getBytes(StandardCharsets.US_ASCII);
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    /**
     * The d of the curve equation below: -121665 times the inverse of 121666, reduced mod P.
     */
    private static final BigInteger D = BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(P)).mod(P);
    private static final BigInteger L = BigInteger.ONE.shiftLeft(252).add(new BigInteger("27742317777372353535851937790883648493"));
    /**
     * Squares to -1 mod P; decode uses it when the first square-root candidate is off by that
     * factor.
     */
    private static final BigInteger SQRT_M1 = BigInteger.valueOf(2).modPow(P.subtract(BigInteger.ONE).shiftRight(2), P);
    /**
     * The base point is the one with y = 4/5 mod P; encodeY leaves the sign bit clear, so decode
     * picks the even x.
     */
    private static final BigInteger[] BASE = decode(encodeY(BigInteger.valueOf(4).multiply(BigInteger.valueOf(5).modInverse(P)).mod(P)));
    /** BoringSSL's M and N: the SHA-256 of their seed strings, read as points. */
    private static final BigInteger[] M = decode(sha("SHA-256", "edwards25519 point generation seed (M)".getBytes(StandardCharsets.US_ASCII)));
    /**
     * decode reads the hash's top bit as the x sign bit and the rest as y.
     */
    private static final BigInteger[] N = decode(sha("SHA-256", "edwards25519 point generation seed (N)".getBytes(StandardCharsets.US_ASCII)));

    private final boolean client;
    private final BigInteger privateKey;
    private final BigInteger passwordScalar;
    private final byte[] passwordHash;
    private final byte[] myMessage;
    /**
     * Null until processMessage sets it, so encrypt and decrypt need that call first.
     */
    private SecretKeySpec key;
    /**
     * Both counters start at 0 and go up by one per call, giving the GCM nonce for that message.
     */
    private long encryptSequence;
    private long decryptSequence;

    /** client is SPAKE2's "alice"; the device's pairing server is "bob". */
    public PairingAuth(boolean client, byte[] password) {
        this.client = client;
        byte[] random = new byte[64];
        new SecureRandom().nextBytes(random);
        // The 64 random bytes are reduced mod L and then multiplied by 8, so the private scalar is
        // always a multiple of the cofactor.
        privateKey = littleEndian(random).mod(L).shiftLeft(3);
        passwordHash = sha("SHA-512", password);
        BigInteger w = littleEndian(passwordHash).mod(L);
        // w plus the multiple of l that makes it a multiple of the cofactor 8, as BoringSSL does
        BigInteger scalar = w;
        // L is odd, so exactly one k from 0 to 7 makes w + k*L a multiple of 8, and the loop adds
        // L at most seven times.
        while (scalar.testBit(0) || scalar.testBit(1) || scalar.testBit(2)) {
            scalar = scalar.add(L);
        }
        passwordScalar = scalar;
        // Client sends x*BASE + w*M and the server sends x*BASE + w*N, encoded as 32 bytes.
        myMessage = encode(add(multiply(privateKey, BASE), multiply(passwordScalar, client ? M : N)));
    }

    public byte[] message() {
        // A copy, because myMessage is hashed into the transcript later and must not change.
        return myMessage.clone();
    }

    /** Completes SPAKE2 with the other side's message and keys the cipher. */
    public void processMessage(byte[] theirMessage) throws GeneralSecurityException {
        // Any length other than 32, or a y with no matching x, is rejected as not a point.
        BigInteger[] theirs = theirMessage.length == 32 ? decode(theirMessage) : null;
        if (theirs == null) {
            throw new GeneralSecurityException("Not a SPAKE2 message");
        }
        BigInteger[] mask = multiply(passwordScalar, client ? N : M);
        // Subtracts the peer's password mask by adding its negation (-x, y), then multiplies by
        // the private scalar. The result is the same point on both sides only if the passwords
        // match.
        byte[] shared = encode(multiply(privateKey, add(theirs, new BigInteger[] {P.subtract(mask[0]).mod(P), mask[1]})));
        MessageDigest transcript = MessageDigest.getInstance("SHA-512");
        // Both sides put the client's message first, so they hash identical bytes.
        byte[][] parts = client
                ? new byte[][] {CLIENT_NAME, SERVER_NAME, myMessage, theirMessage, shared, passwordHash}
                : new byte[][] {CLIENT_NAME, SERVER_NAME, theirMessage, myMessage, shared, passwordHash};
        for (byte[] part : parts) {
            long length = part.length;
            // Each part is prefixed by its length as 8 little-endian bytes, e.g. 16 becomes 10 00
            // 00 00 00 00 00 00.
            for (int i = 0; i < 8; i++) {
                transcript.update((byte) (length >>> (8 * i)));
            }
            transcript.update(part);
        }
        // HKDF-SHA256 with no salt
        Mac hmac = Mac.getInstance("HmacSHA256");
        // With no salt, the salt is 32 zero bytes; the extract step gives the 32-byte pseudorandom
        // key.
        hmac.init(new SecretKeySpec(new byte[32], "HmacSHA256"));
        byte[] prk = hmac.doFinal(transcript.digest());
        hmac.init(new SecretKeySpec(prk, "HmacSHA256"));
        hmac.update("adb pairing_auth aes-128-gcm key".getBytes(StandardCharsets.US_ASCII));
        // One expand block, HMAC(prk, info || 0x01), gives 32 bytes, of which the AES-128 key
        // takes the first 16.
        byte[] okm = hmac.doFinal(new byte[] {1});
        key = new SecretKeySpec(Arrays.copyOf(okm, 16), "AES");
    }

    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        return crypt(Cipher.ENCRYPT_MODE, encryptSequence++, data);
    }

    /** Fails (AEADBadTagException) when the two sides used different passwords. */
    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        // The counter advances even when the tag check fails.
        return crypt(Cipher.DECRYPT_MODE, decryptSequence++, data);
    }

    private byte[] crypt(int mode, long sequence, byte[] data) throws GeneralSecurityException {
        byte[] nonce = new byte[12];
        for (int i = 0; i < 8; i++) {
            // The counter goes little-endian into bytes 0 to 7 and bytes 8 to 11 stay zero, so
            // sequence 1 gives 01 followed by eleven zero bytes.
            nonce[i] = (byte) (sequence >>> (8 * i));
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // A 128-bit tag: encryption output is 16 bytes longer than the input, and decryption
        // checks and strips those 16 bytes.
        cipher.init(mode, key, new GCMParameterSpec(128, nonce));
        return cipher.doFinal(data);
    }

    private static byte[] sha(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            // Unchecked, so the static point constants can call this in their initializers.
            throw new IllegalStateException(e);
        }
    }

    private static BigInteger littleEndian(byte[] bytes) {
        byte[] bigEndian = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Reverses the bytes and reads them unsigned, e.g. {0x01, 0x02} gives 0x0201 = 513.
            bigEndian[i] = bytes[bytes.length - 1 - i];
        }
        return new BigInteger(1, bigEndian);
    }

    // edwards25519 in affine coordinates: -x^2 + y^2 = 1 + d x^2 y^2

    private static BigInteger[] add(BigInteger[] a, BigInteger[] b) {
        BigInteger xx = a[0].multiply(b[0]).mod(P);
        BigInteger yy = a[1].multiply(b[1]).mod(P);
        BigInteger dxy = D.multiply(xx).multiply(yy).mod(P);
        BigInteger x = a[0].multiply(b[1]).add(a[1].multiply(b[0])).multiply(BigInteger.ONE.add(dxy).modInverse(P)).mod(P);
        BigInteger y = yy.add(xx).multiply(BigInteger.ONE.subtract(dxy).mod(P).modInverse(P)).mod(P);
        return new BigInteger[] {x, y};
    }

    private static BigInteger[] multiply(BigInteger scalar, BigInteger[] point) {
        // Left-to-right double-and-add from the identity. For scalar 5 (101b) the result goes P,
        // 2P, then 4P and 5P. A zero scalar returns (0, 1).
        BigInteger[] result = {BigInteger.ZERO, BigInteger.ONE};
        for (int i = scalar.bitLength() - 1; i >= 0; i--) {
            result = add(result, result);
            if (scalar.testBit(i)) {
                result = add(result, point);
            }
        }
        return result;
    }

    private static byte[] encodeY(BigInteger y) {
        byte[] out = new byte[32];
        for (int i = 0; i < 32; i++) {
            // 32 little-endian bytes; y is below P, which is below 2^255, so bit 255 stays free
            // for the x sign.
            out[i] = y.shiftRight(8 * i).byteValue();
        }
        return out;
    }

    private static byte[] encode(BigInteger[] point) {
        byte[] out = encodeY(point[1]);
        // The low bit of x is stored in the top bit of the last byte.
        if (point[0].testBit(0)) {
            out[31] |= (byte) 0x80;
        }
        return out;
    }

    /** The point with this encoding, or null when its y has no x on the curve. */
    private static BigInteger[] decode(byte[] encoded) {
        // A copy, so clearing the sign bit does not alter the caller's array.
        byte[] bytes = encoded.clone();
        boolean odd = (bytes[31] & 0x80) != 0;
        bytes[31] &= 0x7F;
        // A y of P or more is reduced mod P.
        BigInteger y = littleEndian(bytes).mod(P);
        BigInteger yy = y.multiply(y).mod(P);
        BigInteger u = yy.subtract(BigInteger.ONE).mod(P);
        BigInteger v = D.multiply(yy).add(BigInteger.ONE).mod(P);
        // From the curve equation, x^2 = (y^2 - 1) / (d*y^2 + 1).
        BigInteger xx = u.multiply(v.modInverse(P)).mod(P);
        // The candidate xx^((P+3)/8) squares to either xx or -xx; in the second case, multiplying
        // by SQRT_M1 corrects it.
        BigInteger x = xx.modPow(P.add(BigInteger.valueOf(3)).shiftRight(3), P);
        if (!x.multiply(x).mod(P).equals(xx)) {
            x = x.multiply(SQRT_M1).mod(P);
            if (!x.multiply(x).mod(P).equals(xx)) {
                return null;
            }
        }
        if (x.testBit(0) != odd) {
            // Takes the other root to match the sign bit; for x = 0 the result stays 0.
            x = P.subtract(x).mod(P);
        }
        return new BigInteger[] {x, y};
    }
}
