package com.talrerel.minterface;

/**
 * Implemented by the Xamarin app: receives one result from the Java side.
 */
public interface CallbackBoolean {
    void callback(boolean value);
}
