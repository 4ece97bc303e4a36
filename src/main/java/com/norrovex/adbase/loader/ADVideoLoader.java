/*
 * Loads a video ad by walking the configured video ids: a BaseStrategy picks the next vendor
 * entry, the vendor loader loads it, and a wrapping callback either retries with the next id or
 * answers the caller. The BaseLoader timer started in the constructor bounds the whole chain, and
 * isCallback keeps onTimerEnd from reporting a timeout after the caller was already answered.
 */
package com.norrovex.adbase.loader;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADVideoCallback;
import com.norrovex.adbase.callback.VideoADCallbackImpl;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADVendorEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADVideoLoader extends BaseLoader {
    private ADVideoCallback mCallback;
    /**
     * Set once the caller got a result, an error or a shown ad.
     */
    private boolean isCallback;
    private final IADStrategy mStrategy;
    private final AdParamsBuilder mAdParamsBuilder;

    public ADVideoLoader(AdParamsBuilder adParamsBuilder) {
        // Starts the total countdown before any load, so the budget covers every retry.
        super.autoTimeoutHandler(adParamsBuilder);
        mStrategy = new BaseStrategy(InitializeManager.getInstance().getVideoIdsEntry());
        this.mAdParamsBuilder = adParamsBuilder;
    }

    public void loadVideoADAsync(IADVendorLoader adVendorLoader, boolean isChanged, ADVideoCallback callback) {
        // isChanged true asks the strategy to move past the current id; the retry from onError
        // always passes true.
        mStrategy.switchNextAsync(isChanged, vendorEntry -> loadAd(adVendorLoader, callback, vendorEntry));
    }

    private void loadAd(IADVendorLoader adVendorLoader, ADVideoCallback callback, ADVendorEntry vendorEntry) {
        if (vendorEntry == null || adVendorLoader == null) {
            callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            ADLog.e("load video failed, cause ADVendorEntry is null, maybe has not ids configuration");
            super.cancelTimer();
            return;
        }
        mCallback = callback;
        mAdParamsBuilder.setADVendorEntry(vendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, vendorEntry.getVendorType(), vendorEntry.getPosId(), new VideoADCallbackImpl() {
            @Override
            public void onSuccess(boolean status) {
                if (!isTimeout() && callback != null) {
                    callback.onSuccess(status);
                    isCallback = true;
                }
            }

            @Override
            public boolean abortAD(AdParamsBuilder adParamsBuilder) {
                // The builder's cached-abort flag alone stops the timer but does not make this
                // return true; only a timeout or the caller's own abort does.
                boolean isAbort = callback.abortAD(adParamsBuilder);
                if (isAbort || adParamsBuilder.isAbort()) {
                    cancelTimer();
                }
                return isTimeout() || isAbort;
            }

            @Override
            public void onError(int code, String msg) {
                // Moves on to the next configured id while ids remain and the total time has not
                // run out; otherwise the caller gets this last error unless the timer already ran
                // out.
                if (mStrategy.isTryIdsAvailable() && !isTimeout()) {
                    loadVideoADAsync(adVendorLoader, true, callback);
                } else {
                    if (!isTimeout() && callback != null) {
                        callback.onError(code, msg);
                        isCallback = true;
                        cancelTimer(false);
                    }
                }
            }

            @Override
            public void printLog(LogEntry logEntry) {
                logEntry.addExtraData("cost_time", getCostSeconds());
                if (callback != null) {
                    callback.printLog(logEntry);
                }
                // A shown ad counts as the answer: the timer stops and, through
                // cancelTimer(false), the timeout flag is cleared.
                if (logEntry.getLogKey() == LogKey.SHOW_SUCCESS) {
                    isCallback = true;
                    cancelTimer(false);
                }
            }
        });
    }

    @Override
    protected void onTimerEnd() {
        if (!isCallback && mCallback != null) {
            mCallback.onError(ErrorCode.CODE_TIMEOUT, ErrorCode.CODE_TIMEOUT_MSG);
        }
    }
}
