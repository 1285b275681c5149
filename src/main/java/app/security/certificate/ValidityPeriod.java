/*
 * Writes the notBefore and notAfter dates stored under "validity". Each date gets its own time
 * type from its UTC year, so one SEQUENCE may mix the two types.
 */
package app.security.certificate;

import app.security.der.DerWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * SEQUENCE { notBefore, notAfter }: UTCTime through 2049, GeneralizedTime from 2050 (RFC 5280).
 */
public class ValidityPeriod implements CertAttributeSet {
    private final Date notBefore;
    private final Date notAfter;

    public ValidityPeriod(Date notBefore, Date notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    private static byte timeTag(Date time) {
        // The year is taken in UTC, so the 2050 switch does not depend on the local time zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(time);
        // Tag 23 is UTCTime and 24 is GeneralizedTime, e.g. 2049-12-31 gives 23 and 2050-01-01
        // gives 24.
        return (byte) (calendar.get(Calendar.YEAR) < 2050 ? 23 : 24);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        DerWriter times = new DerWriter();
        times.putTime(notBefore, timeTag(notBefore));
        times.putTime(notAfter, timeTag(notAfter));
        DerWriter sequence = new DerWriter();
        sequence.writeTagged(DerWriter.SEQUENCE, times);
        out.write(sequence.toByteArray());
    }

    @Override
    public String getName() {
        return "validity";
    }
}
