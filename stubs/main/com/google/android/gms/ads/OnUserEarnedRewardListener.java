/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the listener of an earned reward.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
