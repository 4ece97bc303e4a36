/*
 * Loads a dialog ad by stepping through the configured dialog ids until one vendor delivers an ad
 * or the list runs out. It reuses the banner callback types, so results arrive as onSuccess with
 * an ADEntry and its width and height. loadDialogADAsync fetches the next vendor entry
 * asynchronously, loadAd starts the vendor load, and the inner callback retries or reports the
 * outcome.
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

public class ADDialogLoader extends BaseLoader{

    /**
     * Created from the dialog ids entry and kept for the loader's lifetime, so retries and later
     * requests share its index.
     */
    private final IADStrategy mStrategy;
    private final AdParamsBuilder mAdParamsBuilder;
    public ADDialogLoader(AdParamsBuilder adParamsBuilder){
        mStrategy = new BaseStrategy(InitializeManager.getInstance().getDialogIdsEntry());
        mAdParamsBuilder = adParamsBuilder;
    }

    /**
     * preStrategyFailed is false on a caller's first request and true on each retry from onError
     * below.
     */
    public void loadDialogADAsync(IADVendorLoader loader, boolean preStrategyFailed, ADBannerCallback callback){
        mStrategy.switchNextAsync(preStrategyFailed, adVendorEntry ->
                loadAd(loader, callback, adVendorEntry));
    }

    private void loadAd(IADVendorLoader loader, ADBannerCallback callback, ADVendorEntry adVendorEntry) {
        // Either a missing entry or a missing loader yields CODE_AD_NULL; the callback may be
        // null, so every forward is guarded.
        if(adVendorEntry == null || loader == null){
            if(callback!=null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // Each attempt writes its vendor entry into the shared builder before the vendor load
        // begins.
        mAdParamsBuilder.setADVendorEntry(adVendorEntry);
        loader.loadVendorAD(mAdParamsBuilder, adVendorEntry.getVendorType(), adVendorEntry.getPosId(),
                new BannerADCallbackImpl(){

                    @Override
                    public void onError(int code, String msg) {
                        // A failed id is hidden from the caller while another id can be tried;
                        // only the last error is forwarded.
                        if(mStrategy.isTryIdsAvailable()){
                            loadDialogADAsync(loader, true, callback);
                            return;
                        }
                        if(callback!=null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void onSuccess(ADEntry adEntry, int width, int height) {
                        // The index is reset after forwarding, both on success and on final
                        // failure.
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
