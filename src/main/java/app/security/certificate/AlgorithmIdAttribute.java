/*
 * Holds the signature AlgorithmIdentifier for the TBSCertificate. CertificateInfo finds it under
 * "algorithmID" and writes it after serialNumber and before issuer.
 */
package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The signature algorithm named inside the signed part of the certificate.
 */
public class AlgorithmIdAttribute implements CertAttributeSet {
    private final AlgorithmIdentifier algorithm;

    public AlgorithmIdAttribute(AlgorithmIdentifier algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // AlgorithmIdentifier.encode writes to a DerWriter, so the bytes go to a scratch writer
        // before being copied to out.
        DerWriter value = new DerWriter();
        algorithm.encode(value);
        out.write(value.toByteArray());
    }

    @Override
    public String getName() {
        return "algorithmID";
    }
}
