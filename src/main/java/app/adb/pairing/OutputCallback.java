package app.adb.pairing;

/**
 * Receives one shell command's output, up to and including its end marker line.
 */
public interface OutputCallback {
    void onOutput(String output);
}
