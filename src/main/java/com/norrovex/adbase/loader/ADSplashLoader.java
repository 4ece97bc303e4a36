/*
 * Loads a splash ad from the splash ids in InitializeManager in one step, with no separate preload
 * and render. Each entry the BaseStrategy hands back goes straight to the vendor loader. On an
 * error the loader asks the strategy again with tryNext true while ids remain. The strategy is
 * reset once the chain ends in success, a final error or no entry.
 */
package com.norrovex.adbase.loader;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADSplashCallback;
import com.norrovex.adbase.callback.SplashADCallbackImpl;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADVendorEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADSplashLoader extends BaseLoader {

    private final IADStrategy mStrategy = new BaseStrategy(InitializeManager.getInstance().getSplashIdsEntry());
    /**
     * Final and set only by the constructor; each attempt writes its vendor entry into it before
     * the vendor call.
     */
    private final AdParamsBuilder mAdParamsBuilder;

    public ADSplashLoader(AdParamsBuilder params) {
        mAdParamsBuilder = params;
    }

    public void loadSplashADAsync(IADVendorLoader adVendorLoader, boolean tryNext, ADSplashCallback adCallback) {
        // No field keeps the entry; it is only passed through to loadAd.
        mStrategy.switchNextAsync(tryNext, vendorEntry -> loadAd(adVendorLoader, adCallback, vendorEntry));
    }

    private void loadAd(IADVendorLoader adVendorLoader, ADSplashCallback adCallback, ADVendorEntry vendorEntry) {
        if (null == vendorEntry || null == adVendorLoader) {
            adCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load splash failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        mAdParamsBuilder.setADVendorEntry(vendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, vendorEntry.getVendorType(), vendorEntry.getPosId(), new SplashADCallbackImpl() {
            @Override
            public void onError(int code, String msg) {
                if (mStrategy.isTryIdsAvailable()) {
                    // A failure with ids left is retried without telling adCallback, so only the
                    // last failure is reported.
                    loadSplashADAsync(adVendorLoader, true, adCallback);
                } else {
                    if (null != adCallback) {
                        adCallback.onError(code, msg);
                    }
                    mStrategy.resetIndex();
                }
            }

            @Override
            public void onSuccess() {
                if (null != adCallback) {
                    adCallback.onSuccess();
                }
                mStrategy.resetIndex();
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
