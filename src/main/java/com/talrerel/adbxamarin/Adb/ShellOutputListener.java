/*
 * Passes each output string from a queued shell command straight to the caller's CallbackString,
 * skipping it when that callback is null.
 */
package com.talrerel.adbxamarin.Adb;

import app.adb.pairing.OutputCallback;

import com.talrerel.minterface.CallbackString;

public class ShellOutputListener implements OutputCallback {
    public final CallbackString callback;
    public ShellOutputListener (AdbPublicClasses publicClasses,CallbackString callBack) {
        callback = callBack;
    }
    @Override
    public void onOutput(String output) {
        if (callback!=null) {
            callback.callback(output);
        }
    }
}
