/*
 * Resolved form of one configured ADIdModel: the adType string becomes an ADVendorType, and the
 * position id, style and v are copied; with no setters it stays fixed after construction.
 */
package com.norrovex.adbase.model;

import com.norrovex.adbase.type.ADVendorType;

public class ADVendorEntry {
    private ADVendorType vendorType;
    private String posId;
    private String style;
    private float v;

    public ADVendorEntry(ADIdModel adIdModel) {
        this.vendorType = ADVendorType.getADVendorType(adIdModel.adType);
        this.posId = adIdModel.adId;
        this.style = adIdModel.style;
        this.v = adIdModel.v;
    }

    public ADVendorType getVendorType() {
        return vendorType;
    }

    public String getPosId() {
        return posId;
    }

    public String getStyle() {
        return style;
    }

    public float getV() {
        return v;
    }
}
