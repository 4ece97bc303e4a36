/*
 * Gson-mapped SKU entry with an inApp flag, used as the element type of GooglePayInit.ids.
 */
package com.norrovex.game.plugin.googlepay.model;

import com.google.gson.annotations.SerializedName;

public class SkuModel {

    @SerializedName("sku")
    public String sku;
    @SerializedName("inApp")
    public boolean inApp;

    public SkuModel(String sku, boolean inApp) {
        this.sku = sku;
        this.inApp = inApp;
    }
}
