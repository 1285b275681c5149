/*
 * Wraps a boolean so that a null field can mean the answer is pending.
 */
package app.adb.pairing;

public class BoolResult {
    public boolean value;

    public BoolResult(boolean value) {
        this.value = value;
    }
}
