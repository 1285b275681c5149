package app.adb.pairing;

/**
 * Marks what AdbController tells when a disconnect is done (DisconnectListener holds the callback).
 */
public interface DisconnectCallback {
}
