/*
 * A java.security.cert.Certificate whose bytes come from signing a CertificateInfo. sign encodes
 * the TBSCertificate, signs it with java.security.Signature, and builds the outer SEQUENCE;
 * getEncoded, verify and toString then use what sign stored. getPublicKey reads the key straight
 * from the CertificateInfo.
 */
package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Base64;

/**
 * An X.509 certificate built from a CertificateInfo: SEQUENCE { tbsCertificate,
 * signatureAlgorithm, signature BIT STRING }, available once signed.
 */
public class SignedCertificate extends Certificate {
    private final CertificateInfo info;
    /**
     * The exact TBS bytes that were signed, kept so verify checks the same bytes.
     */
    private byte[] tbs;
    private byte[] signature;
    private String algorithm;
    private byte[] encoded;

    public SignedCertificate(CertificateInfo info) {
        super("X.509");
        this.info = info;
    }

    public void sign(PrivateKey key, String algorithm) throws IOException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        // The fields are encoded now, so changes to info after sign are not in the certificate.
        tbs = info.encode();
        Signature signer = Signature.getInstance(algorithm);
        signer.initSign(key);
        signer.update(tbs);
        signature = signer.sign();
        this.algorithm = algorithm;
        DerWriter body = new DerWriter();
        // Copies the TBS bytes as they are, since they are already a complete SEQUENCE.
        body.putDer(tbs);
        // Runs after signing, so a name Signature accepts but forName rejects throws here with
        // tbs, signature and algorithm set and encoded still null.
        AlgorithmIdentifier.forName(algorithm).encode(body);
        // Raw signature bytes go into a BIT STRING, as X.509 stores the signature value.
        body.putBitString(signature);
        DerWriter sequence = new DerWriter();
        sequence.writeTagged(DerWriter.SEQUENCE, body);
        encoded = sequence.toByteArray();
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        // Until sign finishes, there are no bytes to return.
        if (encoded == null) {
            throw new CertificateEncodingException("not signed");
        }
        return encoded.clone();
    }

    @Override
    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        // Uses the algorithm name and TBS bytes from sign, so verify needs a prior sign.
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(key);
        verifier.update(tbs);
        if (!verifier.verify(signature)) {
            throw new SignatureException("signature does not match");
        }
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, SignatureException {
        Signature verifier = Signature.getInstance(algorithm, sigProvider);
        verifier.initVerify(key);
        verifier.update(tbs);
        if (!verifier.verify(signature)) {
            throw new SignatureException("signature does not match");
        }
    }

    @Override
    public PublicKey getPublicKey() {
        // Needs "key" set to a PublicKeyAttribute; returns the key object itself.
        return ((PublicKeyAttribute) info.get("key")).key;
    }

    @Override
    public String toString() {
        // Shows the Base64 DER once signed.
        return "X.509 certificate " + (encoded == null ? "(not signed)" : Base64.getEncoder().encodeToString(encoded));
    }
}
