/*
 * Writes the version as an INTEGER inside an explicit [0] tag. It is stored under "version", first
 * in CertificateInfo's order.
 */
package app.security.certificate;

import app.security.der.DerElement;
import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * The certificate version, counted from zero: [0] EXPLICIT INTEGER.
 */
public class VersionAttribute implements CertAttributeSet {
    private final int version;

    public VersionAttribute(int version) {
        this.version = version;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        DerWriter value = new DerWriter();
        // Passing 2 gives an X.509 v3 certificate, the version that allows the extensions field.
        value.putInteger(BigInteger.valueOf(version));
        DerWriter tagged = new DerWriter();
        // Constructed context tag [0] that wraps the complete INTEGER, as an explicit tag does.
        tagged.writeTagged(DerElement.createTag((byte) 0x80, true, (byte) 0), value);
        out.write(tagged.toByteArray());
    }

    @Override
    public String getName() {
        return "version";
    }
}
