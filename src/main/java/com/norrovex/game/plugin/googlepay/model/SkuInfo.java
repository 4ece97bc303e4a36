/*
 * Copies product details from a Play Billing SkuDetails into Gson-serializable fields, and can
 * format the price as a plain decimal. The source object is also kept, but its field is transient.
 * Gson skips transient fields by default, so serialized output carries only the copied values.
 */
package com.norrovex.game.plugin.googlepay.model;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.annotations.SerializedName;

public class SkuInfo {

    @SerializedName("priceCurrencyCode")
    public String priceCurrencyCode;
    @SerializedName("sku")
    public String sku;
    @SerializedName("price")
    public String price;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("priceAmountMicros")
    public long priceAmountMicros;
    @SerializedName("description")
    public String description;
    @SerializedName("subscriptionPeriod")
    public String subscriptionPeriod;
    @SerializedName("freeTrialPeriod")
    public String freeTrialPeriod;
    @SerializedName("originalPrice")
    public String originalPrice;
    // 内部使用
    public transient SkuDetails skuDetails;


    /**
     * Reads every getter once at construction. A null skuDetails throws here, before any field is
     * set.
     */
    public SkuInfo(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        priceCurrencyCode = skuDetails.getPriceCurrencyCode();
        sku = skuDetails.getSku();
        price = skuDetails.getPrice();
        type = skuDetails.getType();
        title = skuDetails.getTitle();
        priceAmountMicros = skuDetails.getPriceAmountMicros();
        description = skuDetails.getDescription();
        subscriptionPeriod = skuDetails.getSubscriptionPeriod();
        freeTrialPeriod = skuDetails.getFreeTrialPeriod();
        originalPrice = skuDetails.getOriginalPrice();
    }

    public String getFinalPrice() {
        try {
            // Converts micros to units with float division, e.g. 1990000 gives "1.99" and 2000000
            // gives "2.0", since the float form always keeps a decimal part.
            return String.valueOf(priceAmountMicros / 1000000f);
        } catch (Exception e) {
            return String.valueOf(priceAmountMicros);
        }
    }

    /**
     * Trims only strings with a dot after the first character. Trailing zeros go first, then a
     * trailing dot, so "2.50" becomes "2.5" and "2.0" becomes "2". "100" has no dot and stays
     * whole, and ".5" is left as is.
     */
    private static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

}
