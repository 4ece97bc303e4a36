/*
 * Loads a banner in two phases. loadPreloadBannerADAsync walks the strategy's ids, retrying on
 * vendor errors, and remembers the last entry tried; the vendor's CACHE_AD_SUC log marks the
 * preload as successful. renderAD later loads again through the vendor loader with that same entry
 * and the builder given to init, reporting to a separate callback without retries. ADLoader calls
 * init and then renderAD only after isPreloadSuccess returns true.
 */
package com.norrovex.adbase.loader;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADBannerCallback;
import com.norrovex.adbase.callback.BannerADCallbackImpl;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.ADVendorEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADPreloadBannerLoader extends BaseLoader {

    /**
     * Not final because init replaces it with the render request's builder, whose container the
     * render then uses.
     */
    private AdParamsBuilder mAdParamsBuilder;
    private final IADStrategy mStrategy = new BaseStrategy(InitializeManager.getInstance().getDialogIdsEntry());
    /**
     * Set each time the strategy delivers an entry, so after retries it holds the last id tried,
     * which renderAD reuses; null until the first delivery.
     */
    private ADVendorEntry mCurrentVendorEntry;
    /**
     * Set only by the CACHE_AD_SUC log, not by onSuccess, and cleared when rendering begins.
     */
    private boolean mPreloadSuccess;

    public boolean isPreloadSuccess() {
        return mPreloadSuccess;
    }

    public ADPreloadBannerLoader(AdParamsBuilder adParamsBuilder) {
        mAdParamsBuilder = adParamsBuilder;
    }

    /**
     * Must run before renderAD, so that the vendor call gets the render request's builder and
     * container rather than the preload's.
     */
    public void init(AdParamsBuilder adParamsBuilder) {
        mAdParamsBuilder = adParamsBuilder;
    }

    public void loadPreloadBannerADAsync(IADVendorLoader adVendorLoader, boolean isSwitch, ADBannerCallback callback) {
        mStrategy.switchNextAsync(isSwitch, vendorEntry -> {
            // Stored before preloadAd runs, because preloadAd and renderAD both read the entry
            // from this field rather than from a parameter.
            mCurrentVendorEntry = vendorEntry;
            preloadAd(adVendorLoader, callback);
        });
    }

    private void preloadAd(IADVendorLoader adVendorLoader, ADBannerCallback callback) {
        // Also reached when the strategy delivers a null entry, which leaves mCurrentVendorEntry
        // null, so a later renderAD would report CODE_AD_NULL too.
        if (mCurrentVendorEntry == null || adVendorLoader == null) {
            if (callback != null) {
                callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            mStrategy.resetIndex();
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(),
                new BannerADCallbackImpl() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Retries with isSwitch true to get the next entry; only the error from
                        // the last available id reaches the caller.
                        if (mStrategy.isTryIdsAvailable()) {
                            loadPreloadBannerADAsync(adVendorLoader, true, callback);
                            return;
                        }
                        if (callback != null) {
                            callback.onError(errorCode, errorMsg);
                        }
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void onSuccess(ADEntry entry, int width, int height) {
                        if (callback != null) {
                            callback.onSuccess(entry, width, height);
                        }
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void printLog(LogEntry logEntry) {
                        // This log key, rather than onSuccess, is what lets ADLoader reuse this
                        // loader for rendering.
                        if (logEntry.getLogKey() == LogKey.CACHE_AD_SUC) {
                            mPreloadSuccess = true;
                        }
                        if (callback != null) {
                            callback.printLog(logEntry);
                        }
                    }
                });
    }

    /**
     * Does not consult isPreloadSuccess itself, since ADLoader checks it first. There is no
     * strategy retry or index reset here: a render error goes straight to the callback.
     */
    public void renderAD(IADVendorLoader adVendorLoader, ADBannerCallback adBannerCallback) {
        if (mCurrentVendorEntry == null || adVendorLoader == null) {
            if (adBannerCallback != null) {
                adBannerCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // Cleared before the vendor call, so this loader no longer reports a finished preload once
        // rendering has begun.
        mPreloadSuccess = false;
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(),
                new BannerADCallbackImpl() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (adBannerCallback != null) {
                            adBannerCallback.onError(errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(ADEntry entry, int width, int height) {
                        if (adBannerCallback != null) {
                            adBannerCallback.onSuccess(entry, width, height);
                        }
                    }

                    @Override
                    public void printLog(LogEntry logEntry) {
                        if (adBannerCallback != null) {
                            adBannerCallback.printLog(logEntry);
                        }
                    }

                    // Close clicks are not forwarded to adBannerCallback.
                    @Override
                    public void onClickClose() {
                    }
                });
    }
}
