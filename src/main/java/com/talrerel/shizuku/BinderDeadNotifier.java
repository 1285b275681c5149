/*
 * Keeps the CallbackDone handed to checkShizukuBinderDead. It declares no methods of its own, and
 * the parent argument is not stored.
 */
package com.talrerel.shizuku;

import app.fileshell.BinderDeadListener;

import com.talrerel.minterface.CallbackDone;

public class BinderDeadNotifier implements BinderDeadListener {

    public final CallbackDone done;

    public BinderDeadNotifier(ShizukuExtenPublicClasses parentClass, CallbackDone done)
    {
        this.done = done;
    }
}
