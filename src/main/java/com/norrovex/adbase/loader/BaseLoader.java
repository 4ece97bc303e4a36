/*
 * Gives ad loaders one overall timeout: autoTimeoutHandler starts a CountDownTimer for the
 * builder's total timeout, ticking each second to track elapsed seconds, and on finish marks the
 * loader timed out and calls the onTimerEnd hook. Subclasses read isTimeout() in their callbacks
 * and stop the timer with cancelTimer once they have an outcome.
 */
package com.norrovex.adbase.loader;

import android.os.CountDownTimer;

import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.util.ADLog;

public abstract class BaseLoader {
    private boolean isTimeout = false;
    private CountDownTimer mCountDownTimer;
    private String adTypeStr = "default";
    private int totalTimeout = 0;
    private int costSeconds = 0;

    protected void onTimerEnd() {

    }

    protected void autoTimeoutHandler(AdParamsBuilder adParamsBuilder) {
        totalTimeout = adParamsBuilder.getTotalTimeout();
        // A total timeout of zero, the builder default, starts no timer, so isTimeout() stays
        // false.
        if (totalTimeout <= 0) return;
        ADType adType = adParamsBuilder.getAdType();
        switch (adType) {
            case REWARD_VIDEO:
            case RENDER_REWARD_VIDEO:
                adTypeStr = "video";
                break;
            case PRELOAD_REWARD_VIDEO:
                adTypeStr = "preload video";
                break;
            default:
                break;
        }
        // Stops a timer left from an earlier call so only one runs.
        cancelTimer();
        mCountDownTimer = new CountDownTimer(totalTimeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: a 10 s timeout ticking at 7400 ms left gives second 7 and costSeconds
                // 3.
                int totalSecond = totalTimeout / 1000;
                int second = (int) (millisUntilFinished / 1000);
                costSeconds = totalSecond - second;
                ADLog.v("[超时策略 " + adTypeStr + "] seconds = " + second + "s, total = " + totalSecond + "s");
            }

            @Override
            public void onFinish() {
                // Set before onTimerEnd so the hook and later callbacks already see the timeout.
                isTimeout = true;
                onTimerEnd();
                cancelTimer();
                ADLog.v("【本地超时 " + adTypeStr + "】  " + (totalTimeout / 1000) + "s, Abort!!!");
            }
        };
        mCountDownTimer.start();
    }

    protected int getCostSeconds() {
        return costSeconds;
    }

    protected boolean isTimeout() {
        return isTimeout;
    }

    protected void cancelTimer() {
        if (mCountDownTimer == null) {
            return;
        }
        mCountDownTimer.cancel();
        mCountDownTimer = null;
    }

    /**
     * Unlike cancelTimer(), this also overwrites the timeout flag, even when no timer is running;
     * passing false clears it.
     */
    protected void cancelTimer(boolean isTimeout) {
        this.isTimeout = isTimeout;
        if (mCountDownTimer == null) {
            return;
        }
        mCountDownTimer.cancel();
        mCountDownTimer = null;
    }
}
