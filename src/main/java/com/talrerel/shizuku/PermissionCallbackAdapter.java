/*
 * Adapts a PermissionCallback to a CallbackString. notifyResult forwards a result string, which
 * ShizukuExtenPublicClasses builds from PermissionResult.toString(). A null callback drops it, and
 * the parent argument is not stored.
 */
package com.talrerel.shizuku;

import app.fileshell.PermissionCallback;

import com.talrerel.minterface.CallbackString;

public class PermissionCallbackAdapter implements PermissionCallback {

    public final CallbackString callback;

    public PermissionCallbackAdapter(ShizukuExtenPublicClasses parentClass, CallbackString callback) { this.callback = callback; }

    public void notifyResult(String result) {
        if (callback != null)
        {
            callback.callback(result);
        }
    }
}
