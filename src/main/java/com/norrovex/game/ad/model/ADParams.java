/*
 * Gson model carrying only a slot field, read from the key "slot".
 */
package com.norrovex.game.ad.model;

import com.google.gson.annotations.SerializedName;

public class ADParams {

    @SerializedName("slot")
    public String slot;
}
