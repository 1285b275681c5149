package app.pairing.error;

import app.adb.pairing.CertificateManager;
import app.adb.pairing.LocalizedStrings;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * The AdbManager of this app: it signs with CertificateManager's key and certificate and names
 * itself with LocalizedStrings.deviceName.
 */
public abstract class BaseConnectionManager extends AdbManager {
    @Override
    protected PrivateKey getPrivateKey() {
        return ((CertificateManager) this).privateKey;
    }

    @Override
    protected Certificate getCertificate() {
        return ((CertificateManager) this).certificate;
    }

    @Override
    protected String getDeviceName() {
        return LocalizedStrings.getInstance().deviceName;
    }
}
