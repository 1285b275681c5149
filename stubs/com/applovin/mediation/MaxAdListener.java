// Stand-in for the AppLovin SDK type MaxAdListener (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
