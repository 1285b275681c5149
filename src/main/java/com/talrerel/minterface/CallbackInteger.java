package com.talrerel.minterface;

/**
 * Implemented by the Xamarin app: receives one result from the Java side.
 */
public interface CallbackInteger {
    void callback(int value);
}
