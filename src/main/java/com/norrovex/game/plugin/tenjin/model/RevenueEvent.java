/*
 * Gson model of a purchase sent by the game; TenjinPlugin passes each field to
 * TenjinSDK.transaction, and an absent quantity or price stays zero.
 */
package com.norrovex.game.plugin.tenjin.model;

import com.google.gson.annotations.SerializedName;

public class RevenueEvent {

    @SerializedName("productId")
    public String productId;

    @SerializedName("currencyCode")
    public String currencyCode;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("price")
    public double price;

    @SerializedName("purchaseData")
    public String purchaseData;

    @SerializedName("signature")
    public String signature;

}
