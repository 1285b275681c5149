/*
 * Adapts a ResultCallback to a CallbackBoolean and forwards each result unchanged. A null callback
 * drops results, and the parent argument is not stored.
 */
package com.talrerel.shizuku;

import app.fileshell.ResultCallback;

import com.talrerel.minterface.CallbackBoolean;

public class AutoBindCallbackAdapter implements ResultCallback {
    public final CallbackBoolean callback;

    public AutoBindCallbackAdapter(ShizukuExtenPublicClasses parentClass, CallbackBoolean callback) { this.callback = callback; }

    @Override
    public void callback(boolean result) {
        if (callback != null)
        {
            callback.callback(result);
        }
    }
}
