/*
 * Bridges the ad layer to each vendor's SDK module: initSDK reflectively builds one IADTypeLoader
 * per configured vendor, initializes it and registers it by vendor type, and later loadVendorAD
 * and recycleAD look the loader up by that type and delegate to it. The registry map is the only
 * shared state, so initSDK must run before loads or recycles, or those find no loader and end in
 * their catch blocks.
 */
package com.norrovex.adbase.loader;

import android.content.Context;

import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.adbase.builder.IADTypeLoader;
import com.norrovex.adbase.builder.IVendor;
import com.norrovex.adbase.callback.BaseADCallback;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.type.ADVendorType;
import com.norrovex.adbase.util.ADLog;
import com.norrovex.adbase.util.MsgUtils;

import java.util.HashMap;
import java.util.Map;

public class ADVendorLoaderImpl implements IADVendorLoader {
    /**
     * One loader per vendor type; a repeated type in the builder replaces the earlier loader.
     */
    private final Map<ADVendorType, IADTypeLoader> adVendors = new HashMap<>();

    @Override
    public void initSDK(Context context, ADSDKBuilder adSDKBuilder) {
        if (adSDKBuilder == null) {
            return;
        }
        for (IVendor vendor : adSDKBuilder.getVendors()) {
            try {
                // The class name comes from the vendor type, so a module missing from the build
                // makes Class.forName throw; the rethrow below then stops the loop, leaving later
                // vendors uninitialized.
                IADTypeLoader loader = (IADTypeLoader) Class.forName(ADVendorType.getADVendorClassName(vendor.getVendorType())).newInstance();
                loader.initSDK(context, adSDKBuilder);
                adVendors.put(vendor.getVendorType(), loader);
            } catch (Exception e) {
                ADLog.e("调用 initSDK 异常，请在模块中依赖 " + (vendor != null ? vendor.getVendorType() : "vendor is null") + " SDK 以保证广告 SDK 正常初始化 : " + MsgUtils.getError(e));
                throw new RuntimeException("please dependency " + vendor.getVendorType() + " sdk module");
            }
        }
    }

    @Override
    public <Callback extends BaseADCallback> void loadVendorAD(AdParamsBuilder adParamsBuilder, ADVendorType adVendorType, String posId, Callback adCallback) {
        try {
            // An unregistered or null type gives a null loader; the resulting exception is caught,
            // logged and passed to the callback as an error, so the caller can try the next id.
            IADTypeLoader loader = adVendors.get(adVendorType);
            loader.loadAD(adParamsBuilder, posId, adCallback);
        } catch (Exception e) {
            if (adVendorType == null){
                ADLog.e("调用 loadVendorAD 异常，请自行检查报错信息。");
            } else {
                ADLog.e(adVendorType.getVendor() + " loadAD() method failed : " + MsgUtils.getError(e));
            }
            // With no callback the failure is only logged.
            if (null != adCallback) {
                adCallback.onError(ErrorCode.CODE_AD_NOT_AVAILABLE, MsgUtils.getError(e));
            }
        }
    }

    @Override
    public void recycleAD(ADEntry adEntry) {
        if (adEntry == null) {
            return;
        }
        try {
            // An entry whose type was never registered yields a null loader; the resulting
            // exception is logged rather than thrown to the caller.
            IADTypeLoader loader = adVendors.get(adEntry.getVendorType());
            loader.recycleAD(adEntry);
        } catch (Exception e) {
            ADLog.e(adEntry.getVendorType() + " recycleAD() method failed : " + MsgUtils.getError(e));
        }
    }
}
