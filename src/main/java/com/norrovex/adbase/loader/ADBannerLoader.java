/*
 * Loads a banner ad by trying the configured banner ids one after another until a vendor succeeds
 * or none remain. loadBannerADAsync asks the strategy for the next vendor entry, loadAd hands it
 * to the vendor loader, and the wrapping callback either loops back through loadBannerADAsync or
 * forwards the final result. The strategy and params builder are fields shared by every attempt.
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
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADBannerLoader extends BaseLoader{

    /**
     * Built once from the banner ids entry, so every request made through this loader moves the
     * same position.
     */
    private final IADStrategy mStrategy;
    private final AdParamsBuilder mAdParamsBuilder;
    public ADBannerLoader(AdParamsBuilder adParamsBuilder){
        mStrategy = new BaseStrategy(InitializeManager.getInstance().getBannerIdsEntry());
        mAdParamsBuilder = adParamsBuilder;
    }

    /**
     * Callers start with preStrategyFailed false; onError passes true when it retries after a
     * failed vendor entry.
     */
    public void loadBannerADAsync(IADVendorLoader loader, boolean preStrategyFailed, ADBannerCallback callback){
        mStrategy.switchNextAsync(preStrategyFailed, adVendorEntry ->
                loadAd(loader, callback, adVendorEntry));
    }

    /**
     * Loading Ad
     */
    private void loadAd(IADVendorLoader loader, ADBannerCallback callback, ADVendorEntry adVendorEntry) {
        // A null entry or a null loader ends the request here with CODE_AD_NULL and a reset
        // strategy index.
        if(adVendorEntry == null || loader == null){
            if(callback!=null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load banner failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }

        // The same builder is reused, so each attempt overwrites the vendor entry set by the
        // previous one.
        mAdParamsBuilder.setADVendorEntry(adVendorEntry);
        loader.loadVendorAD(mAdParamsBuilder, adVendorEntry.getVendorType(), adVendorEntry.getPosId(),
                new BannerADCallbackImpl(){

                    @Override
                    public void onError(int code, String msg) {
                        // While more ids remain, the vendor error is swallowed and the next entry
                        // is tried; the caller sees onError only after isTryIdsAvailable turns
                        // false.
                        if(mStrategy.isTryIdsAvailable()){
                            loadBannerADAsync(loader, true, callback);
                            return;
                        }
                        if(callback!=null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void onSuccess(ADEntry adEntry, int width, int height) {
                        // Success from any id ends the chain and resets the index for the next
                        // request.
                        if(callback!=null) callback.onSuccess(adEntry, width, height);
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void printLog(LogEntry log) {
                        if(callback!=null) callback.printLog(log);
                    }

                    @Override
                    public void onClickClose() {
                        if(callback!=null) callback.onClickClose();
                    }
                });
    }

}
