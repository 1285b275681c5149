/*
 * Adapts a CallbackDone to DeadCallback so ADBDead can install it as the controller's status
 * callback.
 */
package com.talrerel.adbxamarin.Adb;

import app.adb.pairing.DeadCallback;

import com.talrerel.minterface.CallbackDone;

public class AdbDeadListener implements DeadCallback {
    public final CallbackDone done;
    public AdbDeadListener (AdbPublicClasses publicClasses,CallbackDone callBack) {
        this.done = callBack;
    }
}
