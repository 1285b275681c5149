/*
 * Wraps a long so that a null field means pending.
 */
package app.adb.pairing;

public class LongResult {
    public long value;

    public LongResult(long value) {
        this.value = value;
    }
}
