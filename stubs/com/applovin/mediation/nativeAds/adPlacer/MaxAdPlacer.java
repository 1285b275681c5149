// Stand-in for the AppLovin SDK type MaxAdPlacer (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.applovin.mediation.nativeAds.adPlacer;

import com.applovin.mediation.MaxAd;

public class MaxAdPlacer {
    public interface Listener {
        void onAdLoaded(int position);

        void onAdRemoved(int position);

        void onAdClicked(MaxAd ad);

        void onAdRevenuePaid(MaxAd ad);
    }
}
