/*
 * Loads one offer-wall ad, trying the offer-wall ids that InitializeManager held when this loader
 * was built. The strategy supplies a vendor entry, and loadAd asks the vendor loader for it. On a
 * vendor error it requests the next entry while the strategy reports more ids available, and
 * forwards the error only when none remain. Success or final failure resets the strategy index.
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
import com.norrovex.adbase.strategy.BaseStrategy;
import com.norrovex.adbase.strategy.IADStrategy;
import com.norrovex.adbase.util.ADLog;

public class ADOfferWallLoader extends BaseLoader {

    private final AdParamsBuilder mAdParamsBuilder;
    /**
     * Built from the offer-wall id list as it stands when this loader is constructed; ADLoader
     * creates a new loader per request, so each request has its own strategy state.
     */
    private final IADStrategy mStrategy = new BaseStrategy(InitializeManager.getInstance().getOfferWallIdsEntry());

    public ADOfferWallLoader(AdParamsBuilder adParamsBuilder) {
        mAdParamsBuilder = adParamsBuilder;
    }

    public void loadOfferWallADAsync(IADVendorLoader adVendorLoader, boolean isSwitch, ADBannerCallback adOfferWallCallback) {
        // The lambda runs when the strategy delivers an entry, which may be null when there is no
        // id to try.
        mStrategy.switchNextAsync(isSwitch, vendorEntry -> loadAd(adVendorLoader, adOfferWallCallback, vendorEntry));
    }

    private void loadAd(IADVendorLoader adVendorLoader, ADBannerCallback adOfferWallCallback, ADVendorEntry vendorEntry) {
        // A null vendor entry means no id could be supplied; the index is reset so the next
        // request starts over.
        if (vendorEntry == null || adVendorLoader == null) {
            if (adOfferWallCallback != null) {
                adOfferWallCallback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            }
            mStrategy.resetIndex();
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
            return;
        }
        // The builder carries the chosen entry to the vendor loader, alongside its vendor type and
        // position id.
        mAdParamsBuilder.setADVendorEntry(vendorEntry);
        adVendorLoader.loadVendorAD(mAdParamsBuilder, vendorEntry.getVendorType(), vendorEntry.getPosId(),
                new OfferWallADCallbackImpl() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Retries with isSwitch true to get the next entry. The caller's callback
                        // hears nothing until the last available id has failed.
                        if (mStrategy.isTryIdsAvailable()) {
                            loadOfferWallADAsync(adVendorLoader, true, adOfferWallCallback);
                            return;
                        }
                        if (adOfferWallCallback != null) {
                            adOfferWallCallback.onError(errorCode, errorMsg);
                        }
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void onSuccess(ADEntry entry, int width, int height) {
                        if (adOfferWallCallback != null) {
                            adOfferWallCallback.onSuccess(entry, width, height);
                        }
                        // Resetting on success as well as on final failure means a retry position
                        // never carries over to a later request on this loader.
                        mStrategy.resetIndex();
                    }

                    @Override
                    public void printLog(LogEntry logEntry) {
                        if (adOfferWallCallback != null) {
                            adOfferWallCallback.printLog(logEntry);
                        }
                    }
                });
    }
}
