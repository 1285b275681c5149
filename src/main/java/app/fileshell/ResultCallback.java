package app.fileshell;

/**
 * Told whether binding the Shizuku user service succeeded.
 */
public interface ResultCallback {
    void callback(boolean result);
}
