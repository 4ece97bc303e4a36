/*
 * Contract between loaders and vendor SDKs: initSDK registers vendors, loadVendorAD routes a load
 * for one position id to the vendor of the given type, and recycleAD frees an ad by its vendor
 * type.
 */
package com.norrovex.adbase.loader;

import android.content.Context;

import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.adbase.callback.BaseADCallback;
import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.type.ADVendorType;

public interface IADVendorLoader {
    void initSDK(Context context, ADSDKBuilder adSDKBuilder);

    <Callback extends BaseADCallback> void loadVendorAD(AdParamsBuilder adParamsBuilder, ADVendorType type, String posId, Callback adCallback);

    void recycleAD(ADEntry adEntry);
}
