package app.adb.pairing;

/**
 * Marks what AdbController tells when the ADB connection is lost (AdbDeadListener holds the callback).
 */
public interface DeadCallback {
}
