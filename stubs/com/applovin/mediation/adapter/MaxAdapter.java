// Stand-in for the AppLovin SDK type MaxAdapter (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    enum InitializationStatus {
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }
}
