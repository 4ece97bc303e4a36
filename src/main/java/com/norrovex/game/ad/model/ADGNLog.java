/*
 * Adds a price to the common log; without an id model it stays 0.
 */
package com.norrovex.game.ad.model;

import com.google.gson.annotations.SerializedName;

public class ADGNLog extends ADBaseLog {
    /**
     * 媒体 ECPM
     */
    @SerializedName("price")
    public double price = 0;
}
