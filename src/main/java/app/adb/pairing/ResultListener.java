package app.adb.pairing;

/**
 * Receives the outcome of one pairing attempt as an integer code.
 */
public interface ResultListener {
    void onResult(int resultCode);
}
