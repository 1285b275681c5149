package app.pairing.error;

/**
 * The device's wireless debugging service was found but refused this app's key: pair first.
 */
public class AdbConnectException extends Exception {
    public AdbConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
