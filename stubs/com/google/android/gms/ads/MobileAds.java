// Stand-in for the Google Mobile Ads MobileAds entry point: hands out stand-in rewarded video ads
// that never load, and ignores the request configuration.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
