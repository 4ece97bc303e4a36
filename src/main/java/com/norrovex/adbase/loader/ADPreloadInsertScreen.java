/*
 * Preloads an insert-screen ad from the insert-screen ids in InitializeManager, then shows it with
 * a second vendor call on the same entry. preloadInsertScreenADAsync stores the entry the
 * BaseStrategy hands back and passes it to preloadAd. That method's vendor callback retries
 * through the strategy on error and resets the strategy when the chain ends. A CACHE_AD_SUC log
 * sets mPreloadSuccess, and renderAD clears it and reloads mCurrentVendorEntry without retrying.
 */
package com.norrovex.adbase.loader;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADInsertCallback;
import com.norrovex.adbase.callback.InsertADCallbackImpl;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADVendorEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADPreloadInsertScreen extends BaseLoader {

    /**
     * Each instance has its own strategy, so its retry position is not shared with the other
     * loaders, even though they all read ids from InitializeManager.
     */
    private final IADStrategy mStrategy = new BaseStrategy(InitializeManager.getInstance().getInsertScreenIdsEntry());
    private boolean mPreloadSuccess;

    public boolean isPreloadSuccess() {
        return mPreloadSuccess;
    }

    /**
     * Shared by preload and render. init swaps it, and each load writes its vendor entry into
     * whichever builder is current.
     */
    private AdParamsBuilder mAdParamsBuilder;
    /**
     * Holds the last entry from the strategy, null included, so that renderAD knows which id to
     * show.
     */
    private ADVendorEntry mCurrentVendorEntry;

    public void init(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    public ADPreloadInsertScreen(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    public void preloadInsertScreenADAsync(IADVendorLoader adVendorLoader, boolean tryNext, ADInsertCallback adInsertCallback) {
        mStrategy.switchNextAsync(tryNext, vendorEntry -> {
            mCurrentVendorEntry = vendorEntry;
            // The entry is stored and also passed as an argument; the null check and the vendor
            // call use the argument.
            preloadAd(adVendorLoader, adInsertCallback, mCurrentVendorEntry);
        });
    }

    private void preloadAd(IADVendorLoader adVendorLoader, ADInsertCallback adInsertCallback, ADVendorEntry vendorEntry) {
        // As in the dialog loader, the strategy index is reset, so a later preload starts again at
        // the first id.
        if (null == vendorEntry || null == adVendorLoader) {
            if (null != adInsertCallback) {
                adInsertCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            mStrategy.resetIndex();
            ADLog.e("load preload insert screen failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        mAdParamsBuilder.setADVendorEntry(vendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, vendorEntry.getVendorType(), vendorEntry.getPosId(), new InsertADCallbackImpl() {

            // A success ends the chain and, like the other endings, resets the strategy.
            @Override
            public void onSuccess() {
                if (null != adInsertCallback) {
                    adInsertCallback.onSuccess();
                }
                mStrategy.resetIndex();
            }

            @Override
            public void onError(int code, String msg) {
                // Failures move on to the next id. The last error reaches the caller only once no
                // ids are left, and then the index is reset, as it is on success.
                if (mStrategy.isTryIdsAvailable()) {
                    // For example, if the first id fails and the strategy still reports ids, this
                    // asks for the next one with tryNext true, and adInsertCallback hears nothing
                    // of the first failure.
                    preloadInsertScreenADAsync(adVendorLoader, true, adInsertCallback);
                } else {
                    if (null != adInsertCallback) {
                        adInsertCallback.onError(code, msg);
                    }
                    mStrategy.resetIndex();
                }
            }

            @Override
            public void printLog(LogEntry logEntry) {
                // Only the preload path sets the flag, which callers read through
                // isPreloadSuccess.
                if (logEntry.getLogKey() == LogKey.CACHE_AD_SUC) {
                    mPreloadSuccess = true;
                }
                // The base implementation sees each entry before the caller does.
                super.printLog(logEntry);
                if (null != adInsertCallback) {
                    adInsertCallback.printLog(logEntry);
                }
            }
        });
    }

    /**
     * Shows the ad for the stored entry. A missing entry or vendor loader fails at once with
     * CODE_AD_NULL, and a vendor error goes straight to the caller with no retry.
     */
    public void renderAD(IADVendorLoader adVendorLoader, ADInsertCallback adInsertCallback) {
        if (null == mCurrentVendorEntry || null == adVendorLoader) {
            if (null != adInsertCallback) {
                adInsertCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            ADLog.e("load render insert screen failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // Cleared before loading, so a second render without a new preload reports false.
        mPreloadSuccess = false;
        mAdParamsBuilder.setADVendorEntry(mCurrentVendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, mCurrentVendorEntry.getVendorType(), mCurrentVendorEntry.getPosId(), new InsertADCallbackImpl() {
            @Override
            public void onSuccess() {
                if (null != adInsertCallback) {
                    adInsertCallback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != adInsertCallback) {
                    adInsertCallback.onError(code, msg);
                }
            }

            @Override
            public void printLog(LogEntry logEntry) {
                if (null != adInsertCallback) {
                    adInsertCallback.printLog(logEntry);
                }
            }
        });
    }
}
