/*
 * Pairs a loaded ad object with the vendor type that produced it, so recycleAD in the vendor
 * loader can route the object back to that vendor's loader.
 */
package com.norrovex.adbase.model;

import com.norrovex.adbase.type.ADVendorType;

public class ADEntry {
    private Object adView;
    private ADVendorType vendorType;

    public ADEntry(ADVendorType adVendorType, Object object) {
        this.vendorType = adVendorType;
        this.adView = object;
    }

    public Object getAdView() {
        return adView;
    }

    public void setAdView(Object adView) {
        this.adView = adView;
    }

    public ADVendorType getVendorType() {
        return vendorType;
    }

    public void setVendorType(ADVendorType vendorType) {
        this.vendorType = vendorType;
    }
}
