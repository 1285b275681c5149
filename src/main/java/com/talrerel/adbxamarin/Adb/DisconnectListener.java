/*
 * Adapts a CallbackBoolean to DisconnectCallback for AdbPublicClasses.disconnect, keeping it in
 * the public callback field.
 */
package com.talrerel.adbxamarin.Adb;

import app.adb.pairing.DisconnectCallback;

import com.talrerel.minterface.CallbackBoolean;

public class DisconnectListener implements DisconnectCallback {
    public final CallbackBoolean callback;
    public  DisconnectListener(AdbPublicClasses publicClasses,CallbackBoolean callBack){
        this.callback = callBack;
    }
}
