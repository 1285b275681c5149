// Stand-in for the Google Mobile Ads SDK type OnUserEarnedRewardListener (the SDK is not served): only what the project's Xamarin
// wrappers implement or pass on. The ad SDK is not rebuilt.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
