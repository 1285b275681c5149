/*
 * Writes the certificate serial as a DER INTEGER under "serialNumber", second in CertificateInfo's
 * order.
 */
package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * The certificate serial number: an INTEGER.
 */
public class SerialNumberAttribute implements CertAttributeSet {
    private final int serial;

    public SerialNumberAttribute(int serial) {
        this.serial = serial;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        DerWriter value = new DerWriter();
        // Widened through BigInteger, so any int encodes, e.g. 1 gives content byte 01.
        value.putInteger(BigInteger.valueOf(serial));
        out.write(value.toByteArray());
    }

    @Override
    public String getName() {
        return "serialNumber";
    }
}
