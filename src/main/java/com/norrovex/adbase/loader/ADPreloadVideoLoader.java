/*
 * Preloads a video ad from the video ids in InitializeManager, then shows it later with a second
 * vendor call on the same entry. The preload stores each entry the BaseStrategy hands back. It
 * asks for another entry with tryNext true while the strategy reports ids left. It sets
 * mPreloadSuccess when a CACHE_AD_SUC log passes through.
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

public class ADPreloadVideoLoader extends BaseLoader {

    /**
     * A strategy over the video ids, owned by this loader.
     */
    private final IADStrategy mStrategy = new BaseStrategy(InitializeManager.getInstance().getVideoIdsEntry());
    private boolean mPreloadSuccess;

    public boolean isPreloadSuccess() {
        return mPreloadSuccess;
    }

    private AdParamsBuilder mAdParamsBuilder;
    /**
     * Set from the strategy callback before preloadAd runs, and reused by renderVideoAD.
     */
    private ADVendorEntry mCurrentVendorEntry;

    public void init(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    public ADPreloadVideoLoader(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    /**
     * The error handler below calls back into this method with tryNext true to try the next id.
     */
    public void loadPreloadVideoADAsync(IADVendorLoader adVendorLoader, boolean tryNext, ADVideoCallback adCallback) {
        mStrategy.switchNextAsync(tryNext, vendorEntry -> {
            mCurrentVendorEntry = vendorEntry;
            preloadAd(adVendorLoader, adCallback, mCurrentVendorEntry);
        });
    }

    private void preloadAd(IADVendorLoader adVendorLoader, ADVideoCallback adCallback, ADVendorEntry vendorEntry) {
        // Both the entry and the vendor loader must be present; otherwise CODE_AD_NULL goes to
        // adCallback and nothing is loaded.
        if (null == vendorEntry || null == adVendorLoader) {
            adCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            ADLog.e("load preload video failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        mAdParamsBuilder.setADVendorEntry(vendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, vendorEntry.getVendorType(), vendorEntry.getPosId(), new VideoADCallbackImpl() {
            // The vendor's status flag reaches the caller unchanged.
            @Override
            public void onSuccess(boolean status) {
                if (null != adCallback) {
                    adCallback.onSuccess(status);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // While ids remain, a failure is retried silently. For example, if the first id
                // fails and the second succeeds, the caller sees only onSuccess.
                if (mStrategy.isTryIdsAvailable()) {
                    loadPreloadVideoADAsync(adVendorLoader, true, adCallback);
                } else {
                    if (null != adCallback) {
                        adCallback.onError(code, msg);
                    }
                }
            }

            @Override
            public void printLog(LogEntry logEntry) {
                // The flag is set before the base class and the caller see the entry.
                if (logEntry.getLogKey() == LogKey.CACHE_AD_SUC) {
                    mPreloadSuccess = true;
                }
                super.printLog(logEntry);
                if (null != adCallback) {
                    adCallback.printLog(logEntry);
                }
            }

            // Returns false for every builder; the render callback keeps the inherited abortAD.
            @Override
            public boolean abortAD(AdParamsBuilder builder) {
                return false;
            }
        });
    }

    /**
     * Shows the ad for the entry the last preload stored, using one vendor call. There is no
     * retry, and every result goes straight to adCallback.
     */
    public void renderVideoAD(IADVendorLoader adVendorLoader, ADVideoCallback adCallback) {
        if (null == mCurrentVendorEntry || null == adVendorLoader) {
            adCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            ADLog.e("load render video failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // Cleared before the call, so isPreloadSuccess stays false until a later preload caches an
        // ad again.
        mPreloadSuccess = false;
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(), new VideoADCallbackImpl() {
            @Override
            public void onSuccess(boolean status) {
                if (null != adCallback) {
                    adCallback.onSuccess(status);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != adCallback) {
                    adCallback.onError(code, msg);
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
