/*
 * Wraps the SDK rewarded-video flow behind one shared instance. loadAd requests an ad and relays
 * the result to the caller's callback. showVideo attaches listeners to an ad, shows it, and relays
 * paid, lifecycle and reward events to a MyFullScreenContentCallback. Every relay checks for a
 * null callback, so callers may pass null and receive no events.
 */
package com.norrovex.admob.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.norrovex.admob.callback.MyFullScreenContentCallback;
import com.norrovex.admob.callback.MyRewardedAdLoadCallback;

public class AdmobUtil {

    /**
     * Overwritten by each successful load and by every showVideo call, even when showVideo is
     * given null.
     */
    RewardedAd mRewardedAd;

    public static AdmobUtil instance = new AdmobUtil();


    public void loadAd(Activity context, String admobKey, MyRewardedAdLoadCallback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, admobKey, adRequest, new RewardedAdLoadCallback(){
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                if (null != callback) {
                    callback.onAdFailedToLoad(loadAdError);
                }

            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The ad is stored before the caller is notified, so mRewardedAd is already set
                // when the callback's onAdLoaded runs.
                mRewardedAd = rewardedAd;
                if (null != callback) {
                    callback.onAdLoaded(rewardedAd);
                }
            }
        });
    }

    /**
     * The rewardedAd argument replaces mRewardedAd first, so a null argument takes the failure
     * branch even after an earlier load stored an ad.
     */
    public void showVideo(Activity context, RewardedAd rewardedAd, MyFullScreenContentCallback myFullScreenContentCallback) {
        mRewardedAd = rewardedAd;
        if (mRewardedAd != null) {
            // Both listeners are set before show(), so they are in place for events from this
            // showing.
            mRewardedAd.setOnPaidEventListener(adValue -> {
                if (myFullScreenContentCallback != null) {
                    myFullScreenContentCallback.onPaidEvent(adValue);
                }
            });

            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdShowedFullScreenContent() {
                    if (null != myFullScreenContentCallback) {
                        myFullScreenContentCallback.onAdShowedFullScreenContent();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if (null != myFullScreenContentCallback) {
                        myFullScreenContentCallback.onAdFailedToShowFullScreenContent(adError);
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    if (null != myFullScreenContentCallback) {
                        myFullScreenContentCallback.onAdDismissedFullScreenContent();
                    }

                }

                @Override
                public void onAdImpression() {
                    if (null != myFullScreenContentCallback) {
                        myFullScreenContentCallback.onAdImpression();
                    }

                }

                @Override
                public void onAdClicked() {
                    if (null != myFullScreenContentCallback) {
                        myFullScreenContentCallback.onAdClicked();
                    }

                }
            });
            // The reward listener is passed straight to show and only signals that a reward was
            // earned; the reward item is not forwarded.
            mRewardedAd.show(context, item -> {
                if (null != myFullScreenContentCallback) {
                    myFullScreenContentCallback.onReward();
                }
            });
        } else {
            Log.e("STARRY-AD-TEST", "The rewarded ad wasn't ready yet.");
            if (null != myFullScreenContentCallback) {
                // A missing ad is reported through the same failure method as SDK show errors,
                // with code -1 and a fixed message, so callers handle both on one error path.
                myFullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(-1, "null reward video", ""));
            }
        }
    }
}
