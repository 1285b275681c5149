package app.adb.pairing;

/**
 * Receives the port that a pairing-port search found, or -1 when it timed out.
 */
public interface ResultListener {
    void onResult(int port);
}
