/*
 * Checks that CertificateManager writes a self-signed X.509 v3 certificate to cert.pem in the
 * app's files folder the first time it is built. A second manager must then load that same key and
 * certificate instead of making new ones. The file is parsed separately with CertificateFactory,
 * so the checks cover the stored PEM rather than only the object in memory.
 */
package app.adb.pairing;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CertificateManagerTest {
    @Test
    public void makesASelfSignedCertificateOnceAndLoadsItLater() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CertificateManager first = new CertificateManager(context);

        X509Certificate cert;
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), "cert.pem"))) {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // Verifying with its own public key proves the certificate is self-signed.
        cert.verify(cert.getPublicKey());
        assertEquals(3, cert.getVersion());
        assertEquals("SHA512withRSA", cert.getSigAlgName());
        assertEquals("CN=My Awesome App", cert.getSubjectX500Principal().getName());
        assertEquals(cert.getSubjectX500Principal(), cert.getIssuerX500Principal());
        cert.checkValidity();
        // 86,400,000 ms is one day, so the validity window may not exceed 24 hours.
        assertTrue(cert.getNotAfter().getTime() - cert.getNotBefore().getTime() <= 86400000L);

        // subjectKeyIdentifier: OCTET STRING { OCTET STRING { SHA-1 of the RSA key } }
        RSAPublicKey key = (RSAPublicKey) cert.getPublicKey();
        byte[] spki = key.getEncoded();
        // The last 270 bytes of the SubjectPublicKeyInfo are taken as the key bits, which assumes
        // the encoded RSA key is exactly that long.
        byte[] bits = Arrays.copyOfRange(spki, spki.length - 270, spki.length);
        byte[] ski = cert.getExtensionValue("2.5.29.14");
        // Four bytes are skipped: the tag and length of the outer and of the inner OCTET STRING.
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(bits), Arrays.copyOfRange(ski, 4, ski.length));
        byte[] period = cert.getExtensionValue("2.5.29.16");
        assertEquals(0x30, period[2]);
        assertEquals((byte) 0x80, period[4]);
        assertTrue(cert.getCriticalExtensionOIDs() == null || cert.getCriticalExtensionOIDs().isEmpty());

        // A second manager on the same context must reuse what was stored, so all three encodings
        // match byte for byte.
        CertificateManager second = new CertificateManager(context);
        assertArrayEquals(first.privateKey.getEncoded(), second.privateKey.getEncoded());
        assertArrayEquals(first.certificate.getEncoded(), second.certificate.getEncoded());
        assertArrayEquals(cert.getEncoded(), second.certificate.getEncoded());
    }
}
