package app.security.certificate;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A part of a certificate that is stored under a name and writes its own DER encoding.
 */
public interface CertAttributeSet {
    void writeTo(OutputStream out) throws IOException;

    String getName();
}
