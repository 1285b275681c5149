// Stand-in for the Google Mobile Ads SDK type RewardItem (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
