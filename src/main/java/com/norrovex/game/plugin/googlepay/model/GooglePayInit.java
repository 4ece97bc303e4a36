/*
 * Gson-mapped holder for the list of SKU entries under "ids".
 */
package com.norrovex.game.plugin.googlepay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GooglePayInit {


    @SerializedName("ids")
    public List<SkuModel> ids;

}
