/*
 * One vendor's entry in the size config; ad_type is matched case-insensitively, and any width or
 * height of zero or less falls back to a default.
 */
package com.norrovex.game.ad.model;

import com.google.gson.annotations.SerializedName;

/**
 * 广告初始化，Banner 与 Dialog 广告的预期尺寸
 */
public class ADSize {

    @SerializedName("ad_type")
    public String adType;

    @SerializedName("banner_width")
    public int bannerWidth;

    @SerializedName("banner_height")
    public int bannerHeight;

    @SerializedName("dialog_width")
    public int dialogWidth;

    @SerializedName("dialog_height")
    public int dialogHeight;
}
