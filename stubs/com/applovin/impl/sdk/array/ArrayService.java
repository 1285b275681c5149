// Stand-in for the AppLovin SDK type ArrayService (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.applovin.impl.sdk.array;

public class ArrayService {
    public interface DirectDownloadListener {
        void onAppDetailsDisplayed();

        void onAppDetailsDismissed();

        void onFailure();
    }
}
