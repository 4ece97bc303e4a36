/*
 * Root of the size config JSON, holding one entry per vendor.
 */
package com.norrovex.game.ad.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ADSizeConfig {

    @SerializedName("ad_init_expect_sizes")
    public List<ADSize> expectInitSize;
}
