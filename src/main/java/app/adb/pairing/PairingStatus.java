/*
 * Possible outcomes of an ADB pairing or connection attempt.
 */
package app.adb.pairing;

public enum PairingStatus {
    ADB_PAIRING_CODE_FAILED,
    ADB_CONNECTED_TRUE,
    ADB_CONNECTED_FALSE,
    ADB_TIME_OUT
}
