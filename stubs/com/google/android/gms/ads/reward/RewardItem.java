// Stand-in for the Google Mobile Ads RewardItem: the type of a reward; no reward is ever granted.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
