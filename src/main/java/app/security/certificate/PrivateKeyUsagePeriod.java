/*
 * Encodes the private key usage period certificate extension: a DER SEQUENCE holding an optional
 * [0] notBefore and an optional [1] notAfter, each a GeneralizedTime. The constructor marks it
 * non-critical under the privateKeyUsagePeriod identifier and encodes at once; writeTo encodes
 * again only while extensionValue is null, then writes the full extension.
 */
package app.security.certificate;

import app.security.der.DerElement;
import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class PrivateKeyUsagePeriod extends CertExtension implements CertAttributeSet {
    public Date notBefore;
    public Date notAfter;

    /**
     * Tag byte 24 is the universal GeneralizedTime tag, -128 (0x80) marks the context-specific
     * class for the [0] and [1] tags, and 48 (0x30) is the constructed SEQUENCE tag; with both
     * dates null the value is set to null instead of an empty SEQUENCE.
     */
    public final void encodeValue() throws IOException {
        if (notBefore == null && notAfter == null) {
            extensionValue = null;
            return;
        }
        DerWriter tmp = new DerWriter();
        DerWriter tagged = new DerWriter();
        if (notBefore != null) {
            // GeneralizedTime under context tag [0]
            DerWriter gTime = new DerWriter();
            gTime.putTime(notBefore, (byte) 24);
            tagged.writeImplicit(DerElement.createTag((byte) -128, false, (byte) 0), gTime);
        }
        if (notAfter != null) {
            // GeneralizedTime under context tag [1]
            DerWriter gTime = new DerWriter();
            gTime.putTime(notAfter, (byte) 24);
            tagged.writeImplicit(DerElement.createTag((byte) -128, false, (byte) 1), gTime);
        }
        tmp.writeTagged((byte) 48, tagged);
        extensionValue = tmp.toByteArray();
    }

    public PrivateKeyUsagePeriod(Date notBefore, Date notAfter) throws IOException {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
        extensionId = ExtensionOids.privateKeyUsagePeriodId;
        critical = false;
        encodeValue();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        DerWriter tmp = new DerWriter();
        if (extensionValue == null) {
            extensionId = ExtensionOids.privateKeyUsagePeriodId;
            critical = false;
            encodeValue();
        }
        encode(tmp);
        out.write(tmp.toByteArray());
    }

    @Override
    public String getName() {
        return "PrivateKeyUsage";
    }

    @Override
    public String toString() {
        return (super.toString() + "PrivateKeyUsage: [\n"
                + ((notBefore == null) ? "" : "From: " + notBefore.toString() + ", ")
                + ((notAfter == null) ? "" : "To: " + notAfter.toString())
                + "]\n");
    }
}
