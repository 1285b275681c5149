// Stand-in for the AppLovin SDK type AppLovinNativeAdLoadListener (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.sdk.AppLovinError;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdLoaded(AppLovinNativeAd ad);

    void onNativeAdLoadFailed(AppLovinError error);
}
