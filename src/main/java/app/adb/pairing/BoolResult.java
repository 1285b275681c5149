package app.adb.pairing;

public class BoolResult {
    public boolean value;

    public BoolResult(boolean v) {
        this.value = v;
    }
}
