/*
 * Gson-mapped ad configuration: each ad slot has its own list of ADIdModel ids, alongside integer
 * switches, cache and timeout settings and price arrays. Keys absent from the JSON keep the field
 * defaults shown, so lists and arrays stay null and the integers stay 0.
 */
package com.norrovex.adbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ADStratifiedModel implements Serializable {
    private static final long serialVersionUID = 6834167403894899129L;
    @SerializedName("adg")
    public String adTag = "";
    @SerializedName("rv")
    public List<ADIdModel> videoIds;
    @SerializedName("offerwall")
    public List<ADIdModel> offerWallsIds;
    @SerializedName("pop")
    public List<ADIdModel> insertScreenIds;
    @SerializedName("popDialog")
    public List<ADIdModel> insertPopIds;
    @SerializedName("dialog")
    public List<ADIdModel> dialogIds;
    @SerializedName("ad_close")
    public int adClose = 0;
    /**
     * 激励视频缓存是否在初始化策略的时候获取
     */
    @SerializedName("rv_cache_init")
    public int videoInitCache = 0;
    /**
     * 激励视频缓存
     */
    @SerializedName("rv_cache")
    public int rvCache = 0;
    /**
     * 对话框缓存
     */
    @SerializedName("dialog_cache")
    public int dialogCache = 0;
    /**
     * 激励视频超时时长
     */
    @SerializedName("rv_timeout")
    public int rvTimeout = 0;
    /**
     * 0=开启，1=关闭
     */
    @SerializedName("splashDialog")
    public int splashDialog = 0;
    @SerializedName("dialog_slide_time")
    public int dialogSlideTime = 0;
    @SerializedName("splash_show")
    public int splashShow = 0;
    /**
     * 显示gdtDialog关闭按钮
     */
    @SerializedName("gdt_dialog_close")
    public int showGdtDialogCloseBtn = 0;
    @SerializedName("splash")
    public List<ADIdModel> splashIds;
    @SerializedName("native")
    public List<ADIdModel> bannerIds;
    @SerializedName("sv")
    public float[] submitPriceArray = null;
    @SerializedName("sv_daily")
    public float[] submitDailyPriceArray = null;
    @SerializedName("sv_t")
    public long submitDailyTime = 0;

    /**
     * True only for the default 0; every other value returns false.
     */
    public boolean isOpenSplashDialog() {
        return splashDialog == 0;
    }
}
