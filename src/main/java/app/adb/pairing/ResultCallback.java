/*
 * Receives a pairing outcome as a PairingStatus through onResult.
 */
package app.adb.pairing;

public interface ResultCallback {
    void onResult(PairingStatus result);
}
