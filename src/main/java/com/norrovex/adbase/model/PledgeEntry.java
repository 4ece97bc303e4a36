/*
 * Plain holder of an app id, a position id and a vendor type; AdParamsBuilder exposes a list of
 * these.
 */
package com.norrovex.adbase.model;

import com.norrovex.adbase.type.ADVendorType;

public class PledgeEntry {
    public String appId;
    public String posId;
    public ADVendorType adVendorType;

    public PledgeEntry(String appId, String posId, ADVendorType adVendorType) {
        this.appId = appId;
        this.posId = posId;
        this.adVendorType = adVendorType;
    }
}
