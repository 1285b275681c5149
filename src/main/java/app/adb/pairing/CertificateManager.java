/*
 * Gives the app an RSA private key and matching X.509 certificate, kept in the app's files
 * directory as private.key and cert.pem. The constructor first tries both loaders; only when no
 * key file exists does it generate a 2048-bit key pair, build and self-sign a certificate through
 * the app.security.certificate classes, and write both files, key before certificate. getInstance
 * caches the first constructed object in a static field so later callers share it. The PEM writer
 * emits Base64 lines between BEGIN and END markers, a form that loadCertificate reads back through
 * the platform X.509 CertificateFactory.
 */
package app.adb.pairing;

import app.security.certificate.AlgorithmIdAttribute;
import app.security.certificate.AlgorithmIdentifier;
import app.security.certificate.CertificateInfo;
import app.security.certificate.DistinguishedName;
import app.security.certificate.ExtensionSet;
import app.security.certificate.IssuerNameAttribute;
import app.security.certificate.PrivateKeyUsagePeriod;
import app.security.certificate.PublicKeyAttribute;
import app.security.certificate.PublicKeyIdentifier;
import app.security.certificate.SerialNumberAttribute;
import app.security.certificate.SignedCertificate;
import app.security.certificate.SubjectKeyIdentifierExtension;
import app.security.certificate.SubjectNameAttribute;
import app.security.certificate.ValidityPeriod;
import app.security.certificate.VersionAttribute;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;
import java.util.Random;

public class CertificateManager extends app.pairing.error.BaseConnectionManager {
    /**
     * Loaded from private.key or freshly generated in the constructor; the certificate below is
     * signed with it.
     */
    public java.security.PrivateKey privateKey;
    public java.security.cert.Certificate certificate;
    /**
     * Set by the first successful getInstance call and returned unchanged afterwards.
     */
    public static app.pairing.error.BaseConnectionManager sharedInstance;

    public CertificateManager(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException,
            CertificateException, InvalidKeySpecException {
        setApiLevel(Build.VERSION.SDK_INT);

        // Both loaders return null when their file is absent, so a first run leaves both fields
        // null until generation below.
        privateKey = loadPrivateKey(context);
        this.certificate = loadCertificate(context);

        // Generation depends on the key file alone: an existing key keeps whatever loadCertificate
        // returned.
        if (privateKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");

            SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");

            generator.initialize(2048, rng);

            KeyPair pair = generator.generateKeyPair();

            PublicKey publicKey = pair.getPublic();
            privateKey = pair.getPrivate();

            // the self-signed certificate is valid for one day
            long validityMillis = 86400000L;
            final long endMillis = System.currentTimeMillis() + validityMillis;
            ExtensionSet exts = new ExtensionSet();
            // The identifier is derived from the new public key, letting peers match the
            // certificate to that key.
            exts.set("SubjectKeyIdentifier", new SubjectKeyIdentifierExtension(
                    new PublicKeyIdentifier(publicKey).getIdentifier()));
            DistinguishedName subject = new DistinguishedName("CN=My Awesome App");
            Date notBefore = new java.util.Date();
            Date notAfter = new java.util.Date(endMillis);
            // The same notBefore and notAfter objects feed both this extension and the validity,
            // so both windows cover the same span.
            exts.set("PrivateKeyUsage", new PrivateKeyUsagePeriod(notBefore, notAfter));
            ValidityPeriod validity = new ValidityPeriod(notBefore, notAfter);

            CertificateInfo tbsCert = new CertificateInfo();
            // In X.509 the version field counts from zero, so the value 2 marks a version 3
            // certificate, the version that allows the extensions set above.
            tbsCert.set("version", new VersionAttribute(2));
            tbsCert.set(
                    "serialNumber",
                    new SerialNumberAttribute(new Random().nextInt() & 0x7fffffff));
            // This algorithm name must agree with the one passed to sign below, since the signed
            // body records it.
            tbsCert.set("algorithmID", new AlgorithmIdAttribute(AlgorithmIdentifier.forName("SHA512withRSA")));
            tbsCert.set("subject", new SubjectNameAttribute(subject));
            tbsCert.set("key", new PublicKeyAttribute(publicKey));
            tbsCert.set("validity", validity);
            // Issuer equals subject because the certificate is signed by its own key.
            tbsCert.set("issuer", new IssuerNameAttribute(subject));
            tbsCert.set("extensions", exts);
            SignedCertificate cert = new SignedCertificate(tbsCert);

            cert.sign(privateKey, "SHA512withRSA");

            this.certificate = cert;

            // Persisting both lets later constructions take the load path instead of generating a
            // new identity.
            savePrivateKey(context, privateKey);
            saveCertificatePem(context, certificate);
        }
    }

    /**
     * The context is used only when the instance is first created; later calls return the cached
     * object whatever context they pass.
     */
    public static app.pairing.error.BaseConnectionManager getInstance(Context context) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, CertificateException, InvalidKeySpecException {
        if (sharedInstance == null) {
            sharedInstance = new CertificateManager(context);
        }
        return sharedInstance;
    }

    /**
     * Overwrites any existing private.key with the encoded key bytes, which loadPrivateKey decodes
     * as PKCS#8 RSA.
     */
    public static void savePrivateKey(Context context, PrivateKey privateKey) throws IOException {
        File keyFile = new File(context.getFilesDir(), "private.key");
        try (OutputStream fos = new FileOutputStream(keyFile)) {
            // Store in PKCS#8 format of byte[]
            fos.write(privateKey.getEncoded());
        }
    }


    public static Certificate loadCertificate(Context context) throws IOException, CertificateException {
        File certFile = new File(context.getFilesDir(), "cert.pem");
        if (!certFile.exists()) return null; // no saved certificate yet

        try (InputStream certIn = new FileInputStream(certFile)) {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            return certFactory.generateCertificate(certIn);
        }
    }

    /**
     * Reads the file into an array sized from the file length, then rebuilds an RSA key from the
     * PKCS#8 bytes; returns null when no key file exists.
     */
    public static PrivateKey loadPrivateKey(Context context) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        File keyFile = new File(context.getFilesDir(), "private.key");
        if (!keyFile.exists()) return null;
        byte[] keyBytes = new byte[(int) keyFile.length()];
        try (InputStream fis = new FileInputStream(keyFile)) {
            fis.read(keyBytes);
        }
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * Writes the certificate's DER encoding as Base64 text between BEGIN and END lines, replacing
     * any earlier cert.pem.
     */
    public static void saveCertificatePem(Context context, Certificate cert) throws IOException, CertificateEncodingException {
        File pemFile = new File(context.getFilesDir(), "cert.pem");
        app.fileshell.PemBase64Encoder encoder = new app.fileshell.PemBase64Encoder();
        try (OutputStream out = new FileOutputStream(pemFile)) {
            // BEGIN header followed by a newline
            out.write("-----BEGIN CERTIFICATE-----".getBytes(StandardCharsets.UTF_8));
            out.write('\n');

            // PEM body: Base64 of the DER encoding, written line by line
            byte[] derBytes = cert.getEncoded();
            ByteArrayInputStream bais = new ByteArrayInputStream(derBytes);
            // Each read takes at most one output line's worth of input bytes, so every chunk
            // becomes one Base64 line.
            byte[] buf = new byte[encoder.lineLength()];
            encoder.writePrefix(out);
            int bytesRead = -1;
            // readChunk returning 0 means the DER bytes are exhausted, ending the loop.
            while ((bytesRead = encoder.readChunk(bais, buf)) != 0) {
                int i = 0;
                while (i < bytesRead) {
                    // Full 3-byte groups are encoded whole and a short tail is encoded alone; with
                    // bytesRead of 10, groups start at 0, 3 and 6 with 3 bytes each, then at 9
                    // with 1 byte.
                    if (i + 3 <= bytesRead) {
                        encoder.encodeGroup(out, buf, i, 3);
                    } else {
                        encoder.encodeGroup(out, buf, i, bytesRead - i);
                    }
                    i += 3;
                }
                // A chunk under 57 bytes is taken as the last one, so the loop stops without a
                // line end and the footer newline below closes the final line.
                if (bytesRead < 57) {
                    break;
                }
                encoder.writeLineEnd(out);
            }

            // END footer on its own line
            out.write('\n');
            out.write("-----END CERTIFICATE-----".getBytes(StandardCharsets.UTF_8));
        }
    }
}
