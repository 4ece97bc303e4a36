/*
 * Loads an insert screen ad by working through the configured insert screen ids until a vendor
 * succeeds or the ids run out. loadInsertScreenADAsync fetches the next vendor entry
 * asynchronously, loadAd calls the vendor loader with it, and the inner callback decides between
 * another attempt and the final report. The strategy index and params builder persist across
 * attempts.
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

public class ADInsertScreenLoader extends BaseLoader{
    /**
     * Made from the insert screen ids entry once per loader, so its position is shared by all
     * requests on this instance.
     */
    private final IADStrategy mStrategy;
    private final AdParamsBuilder mAdParamsBuilder;
    public ADInsertScreenLoader(AdParamsBuilder adParamsBuilder){
        mStrategy = new BaseStrategy(InitializeManager.getInstance().getInsertScreenIdsEntry());
        mAdParamsBuilder = adParamsBuilder;
    }

    /**
     * preStrategyFailed is false for a fresh request and true when onError retries after a vendor
     * failure.
     */
    public void loadInsertScreenADAsync(IADVendorLoader loader, boolean preStrategyFailed, ADInsertCallback callback){
        mStrategy.switchNextAsync(preStrategyFailed, adVendorEntry ->
                loadAd(loader, callback, adVendorEntry));
    }

    private void loadAd(IADVendorLoader loader, ADInsertCallback callback, ADVendorEntry adVendorEntry) {
        // A null entry or null loader fails at once with CODE_AD_NULL; every callback forward
        // checks for null, so a null callback is allowed.
        if(adVendorEntry == null || loader == null){
            if(callback!=null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load insert screen failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // Set on the shared builder, so the vendor loader sees the current attempt's entry.
        mAdParamsBuilder.setADVendorEntry(adVendorEntry);
        loader.loadVendorAD(mAdParamsBuilder, adVendorEntry.getVendorType(), adVendorEntry.getPosId(),
                new InsertADCallbackImpl(){

                    @Override
                    public void onSuccess() {
                        // Reporting success ends the chain; the index reset follows so later
                        // requests do not carry this position.
                        if(callback!=null) callback.onSuccess();
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Errors stay internal while another id is available; only the failure of
                        // the last tried id reaches the caller.
                        if(mStrategy.isTryIdsAvailable()){
                            loadInsertScreenADAsync(loader, true, callback);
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
