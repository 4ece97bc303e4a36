/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the reward of a rewarded ad.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
