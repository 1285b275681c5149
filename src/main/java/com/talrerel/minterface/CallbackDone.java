package com.talrerel.minterface;

/**
 * Implemented by the Xamarin app: is told that a call from the Java side is done.
 */
public interface CallbackDone {
    void callback();
}
