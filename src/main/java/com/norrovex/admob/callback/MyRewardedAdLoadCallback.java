/*
 * Named subtype of the SDK rewarded-ad load callback that adds no members.
 */
package com.norrovex.admob.callback;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class MyRewardedAdLoadCallback extends RewardedAdLoadCallback {
}
