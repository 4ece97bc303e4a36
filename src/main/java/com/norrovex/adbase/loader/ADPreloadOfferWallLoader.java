/*
 * Preloads an offer-wall ad from the offer-wall ids in InitializeManager, then shows it later with
 * a second vendor call. It follows the same steps as the dialog loader but uses an
 * OfferWallADCallbackImpl. The preload stores each entry the BaseStrategy returns and retries on
 * vendor errors while ids remain. It resets the strategy when the chain ends and sets
 * mPreloadSuccess on a CACHE_AD_SUC log. renderOfferWallAD reloads the stored entry once and
 * passes every result straight to the caller.
 */
package com.norrovex.adbase.loader;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADBannerCallback;
import com.norrovex.adbase.callback.OfferWallADCallbackImpl;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.ADVendorEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADPreloadOfferWallLoader extends BaseLoader {
    /**
     * Private to this loader; its position moves on with each retry and goes back on resetIndex.
     */
    private final IADStrategy mStrategy = new BaseStrategy(InitializeManager.getInstance().getOfferWallIdsEntry());
    /**
     * Read through isPreloadSuccess. True means a cache-success log has arrived since the last
     * render began.
     */
    private boolean mPreloadSuccess;

    public boolean isPreloadSuccess() {
        return mPreloadSuccess;
    }

    private AdParamsBuilder mAdParamsBuilder;
    /**
     * Written from the strategy callback on every preload attempt and read by renderOfferWallAD; a
     * null entry makes the render fail.
     */
    private ADVendorEntry mCurrentVendorEntry;

    public ADPreloadOfferWallLoader(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    public void init(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    /**
     * Callers pass their own tryNext, while the error handler below passes true to move on.
     */
    public void loadPreloadOfferWallADAsync(IADVendorLoader adVendorLoader, boolean tryNext, ADBannerCallback adCallback) {
        mStrategy.switchNextAsync(tryNext, vendorEntry -> {
            mCurrentVendorEntry = vendorEntry;
            preloadAd(adVendorLoader, adCallback);
        });
    }

    private void preloadAd(IADVendorLoader adVendorLoader, ADBannerCallback adCallback) {
        // A missing entry or vendor loader ends the chain at once: the caller gets CODE_AD_NULL
        // and the strategy is reset for the next request.
        if (null == mCurrentVendorEntry || null == adVendorLoader) {
            if (null != adCallback) {
                adCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            mStrategy.resetIndex();
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(), new OfferWallADCallbackImpl() {
            @Override
            public void onError(int code, String msg) {
                // For example, if ids are still available after the first failure, this call
                // re-enters loadPreloadOfferWallADAsync. The caller sees an error only from the
                // attempt made when none remain.
                if (mStrategy.isTryIdsAvailable()) {
                    loadPreloadOfferWallADAsync(adVendorLoader, true,adCallback);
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
                // Reset after forwarding, so the next preload begins a fresh walk through the ids.
                mStrategy.resetIndex();
            }

            @Override
            public void printLog(LogEntry logEntry) {
                if (logEntry.getLogKey() == LogKey.CACHE_AD_SUC) {
                    mPreloadSuccess = true;
                }
                if (null != adCallback) {
                    adCallback.printLog(logEntry);
                }
            }
        });
    }

    public void renderOfferWallAD(IADVendorLoader adVendorLoader, ADBannerCallback adCallback) {
        if (null == mCurrentVendorEntry || null == adVendorLoader) {
            if (null != adCallback) {
                adCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }

        // Clearing the flag first means isPreloadSuccess stays false until another preload caches
        // an ad.
        mPreloadSuccess = false;
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(), new OfferWallADCallbackImpl() {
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
        });
    }
}
