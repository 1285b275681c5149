/*
 * Forwards the port found by the timed pairing-port lookup to the caller's CallbackInteger,
 * skipping a null callback.
 */
package com.talrerel.adbxamarin.Adb;

import app.adb.pairing.ResultListener;

import com.talrerel.minterface.CallbackInteger;

public class PairingPortListener implements ResultListener {
    public final CallbackInteger callback;

    public PairingPortListener(AdbPublicClasses publicClasses, CallbackInteger callBack) {
        this.callback = callBack;
    }

    @Override
    public void onResult(int port) {
        if (callback!=null) {
            callback.callback(port);
        }
    }
}
