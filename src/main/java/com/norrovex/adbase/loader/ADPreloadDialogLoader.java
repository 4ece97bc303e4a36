/*
 * Preloads a dialog ad from the dialog ids in InitializeManager, then shows it later with a second
 * vendor call. The preload asks a BaseStrategy for an entry and stores it. On a vendor error it
 * retries with the next entry until the strategy has none left. A CACHE_AD_SUC log marks the
 * preload as ready. renderDialogAD reuses the stored entry, so a preload must have run first.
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

public class ADPreloadDialogLoader extends BaseLoader {

    /**
     * Each loader has its own strategy, so its position between retries belongs to this instance.
     * Each preload chain resets it when the chain ends: on success, on the final error or when
     * there is no entry.
     */
    private final IADStrategy mStrategy = new BaseStrategy(InitializeManager.getInstance().getDialogIdsEntry());
    /**
     * True once a CACHE_AD_SUC log has come through a preload callback, and false again from the
     * start of each render.
     */
    private boolean mPreloadSuccess;

    public boolean isPreloadSuccess() {
        return mPreloadSuccess;
    }

    private AdParamsBuilder mAdParamsBuilder;
    /**
     * Holds the last entry the strategy handed back, even when that entry is null, which makes a
     * later render fail with CODE_AD_NULL.
     */
    private ADVendorEntry mCurrentVendorEntry;

    public void init(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    public ADPreloadDialogLoader(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    public void loadPreloadDialogADAsync(IADVendorLoader adVendorLoader, boolean tryNext, ADBannerCallback adCallback) {
        mStrategy.switchNextAsync(tryNext, vendorEntry -> {
            mCurrentVendorEntry = vendorEntry;
            preloadAd(adVendorLoader, adCallback);
        });
    }

    private void preloadAd(IADVendorLoader adVendorLoader, ADBannerCallback adCallback) {
        // Reached when the strategy hands back no entry.
        if (null == mCurrentVendorEntry || null == adVendorLoader) {
            if (null != adCallback) {
                adCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            mStrategy.resetIndex();
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // Preload and render share the builder, so the entry is written again before every vendor
        // call.
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(), new BannerADCallbackImpl() {
            @Override
            public void onError(int code, String msg) {
                // Errors stay hidden from the caller while the strategy still has ids, and the
                // loader restarts through loadPreloadDialogADAsync with tryNext true. For example,
                // if the first two ids fail and the third succeeds, adCallback sees only
                // onSuccess.
                if (mStrategy.isTryIdsAvailable()) {
                    loadPreloadDialogADAsync(adVendorLoader, true,adCallback);
                } else {
                    if (null != adCallback) {
                        adCallback.onError(code, msg);
                    }
                    mStrategy.resetIndex();
                }
            }

            @Override
            public void onSuccess(ADEntry adEntry, int width, int height) {
                if (null != adCallback) {
                    adCallback.onSuccess(adEntry, width, height);
                }
                mStrategy.resetIndex();
            }

            @Override
            public void printLog(LogEntry logEntry) {
                // Only this preload callback sets the flag; the render callback below forwards
                // logs without checking the key.
                if (logEntry.getLogKey() == LogKey.CACHE_AD_SUC) {
                    mPreloadSuccess = true;
                }
                if (null != adCallback) {
                    adCallback.printLog(logEntry);
                }
            }
        });
    }

    /**
     * Reloads the entry the last preload stored, with no retry and no index reset, so an error
     * goes straight to adCallback.
     */
    public void renderDialogAD(IADVendorLoader adVendorLoader, ADBannerCallback adCallback) {
        if (null == mCurrentVendorEntry || null == adVendorLoader) {
            if (null != adCallback) {
                adCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // Cleared before the vendor call, so isPreloadSuccess reads false until another preload
        // caches an ad.
        mPreloadSuccess = false;
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(), new BannerADCallbackImpl() {
            @Override
            public void onError(int code, String msg) {
                if (null != adCallback) {
                    adCallback.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(ADEntry adEntry, int width, int height) {
                if (null != adCallback) {
                    adCallback.onSuccess(adEntry, width, height);
                }
            }

            @Override
            public void printLog(LogEntry logEntry) {
                if (null != adCallback) {
                    adCallback.printLog(logEntry);
                }
            }

            @Override
            public void onClickClose() {
                if (null != adCallback) {
                    adCallback.onClickClose();
                }
            }
        });
    }
}
