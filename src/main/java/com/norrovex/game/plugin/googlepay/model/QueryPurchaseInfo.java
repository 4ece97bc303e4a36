/*
 * Gson-mapped query naming one SKU together with an inApp flag.
 */
package com.norrovex.game.plugin.googlepay.model;

import com.google.gson.annotations.SerializedName;

public class QueryPurchaseInfo {

    @SerializedName("sku")
    public String sku;
    @SerializedName("inApp")
    public boolean inApp;

}
