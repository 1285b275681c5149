package app.security.certificate;

import app.security.der.DerWriter;
import app.security.der.ObjectId;

import java.io.IOException;

/**
 * An X.509 extension: SEQUENCE { extnID, critical (only when true), extnValue OCTET STRING }.
 * Subclasses set extensionValue to the DER of their value.
 */
public abstract class CertExtension {
    public ObjectId extensionId;
    public boolean critical;
    public byte[] extensionValue;

    public void encode(DerWriter out) throws IOException {
        DerWriter body = new DerWriter();
        body.putOid(extensionId);
        if (critical) {
            body.putBoolean(true);
        }
        body.putOctetString(extensionValue);
        out.writeTagged(DerWriter.SEQUENCE, body);
    }
}
