/*
 * Gson model of an ad impression sent by the game; TenjinPlugin copies valueMicros, currencyCode
 * and precisionType into the SDK's JSON.
 */
package com.norrovex.game.plugin.tenjin.model;

import com.google.gson.annotations.SerializedName;

public class AdImpressionEvent {

    @SerializedName("valueMicros")
    public Number valueMicros;
    @SerializedName("currencyCode")
    public String currencyCode;
    @SerializedName("precisionType")
    public int precisionType;
    @SerializedName("adVendor")
    public String adVendor;

}
