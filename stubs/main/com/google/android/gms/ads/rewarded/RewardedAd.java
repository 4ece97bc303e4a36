/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): a rewarded ad: shown in the ad activity; closed after it showed, it earns its reward.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdPlaceholder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdBase;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAdBase {
    private OnUserEarnedRewardListener rewardListener;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdPlaceholder.answer(adUnitId, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        showIn(activity);
    }

    @Override
    public void onShown(AdActivity activity) {
        shown = true;
        super.onShown(activity);
    }

    @Override
    public void onClosed() {
        // Any close after showing pays; the SDK rewards only when earned.
        if (shown && rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem() {
            });
        }
        super.onClosed();
    }
}
