package app.adb.pairing;

public class LongResult {
    public long value;

    public LongResult(long v) {
        this.value = v;
    }
}
