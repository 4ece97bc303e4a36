/*
 * Loads an insert pop ad by trying the configured insert pop ids in turn until one vendor succeeds
 * or none remain. loadInsertPopADAsync obtains the next vendor entry asynchronously, loadAd passes
 * it to the vendor loader, and the inner callback either retries through loadInsertPopADAsync or
 * forwards the result. Success carries no ad data here, only a signal.
 */
package com.norrovex.adbase.loader;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADInsertCallback;
import com.norrovex.adbase.callback.InsertADCallbackImpl;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADVendorEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADInsertPopLoader extends BaseLoader{
    /**
     * Built from the insert pop ids entry; its index is shared by all attempts of every request on
     * this loader.
     */
    private final IADStrategy mStrategy;
    private final AdParamsBuilder mAdParamsBuilder;
    public ADInsertPopLoader(AdParamsBuilder adParamsBuilder){
        mStrategy = new BaseStrategy(InitializeManager.getInstance().getInsertPopIdsEntry());
        mAdParamsBuilder = adParamsBuilder;
    }

    /**
     * Pass false for a new request; the retry from onError passes true after a vendor entry fails.
     */
    public void loadInsertPopADAsync(IADVendorLoader loader, boolean preStrategyFailed, ADInsertCallback callback){
        mStrategy.switchNextAsync(preStrategyFailed, adVendorEntry ->
                loadAd(loader, callback, adVendorEntry));
    }

    private void loadAd(IADVendorLoader loader, ADInsertCallback callback, ADVendorEntry adVendorEntry) {
        // With no entry or no loader there is nothing to load, so the request fails with
        // CODE_AD_NULL and the index is reset.
        if(adVendorEntry == null || loader == null){
            if(callback!=null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load insert pop failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // The shared builder takes the current vendor entry, replacing the one from any earlier
        // attempt.
        mAdParamsBuilder.setADVendorEntry(adVendorEntry);
        loader.loadVendorAD(mAdParamsBuilder, adVendorEntry.getVendorType(), adVendorEntry.getPosId(),
                new InsertADCallbackImpl(){

                    @Override
                    public void onSuccess() {
                        // Forward first, then reset the index so the strategy position is cleared
                        // after a win.
                        if(callback!=null) callback.onSuccess();
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Retry silently while ids remain; the caller gets onError only once
                        // isTryIdsAvailable is false.
                        if(mStrategy.isTryIdsAvailable()){
                            loadInsertPopADAsync(loader, true, callback);
                            return;
                        }
                        if(callback!=null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void printLog(LogEntry log) {
                        if(callback!=null) callback.printLog(log);
                    }
                });
    }
}
