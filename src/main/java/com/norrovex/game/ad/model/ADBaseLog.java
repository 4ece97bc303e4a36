/*
 * Common ad log record serialized with Gson: each annotated field becomes the JSON key given in
 * its annotation, while the transient code and msg carry the error details in memory only.
 */
package com.norrovex.game.ad.model;

import com.google.gson.annotations.SerializedName;

public class ADBaseLog {

    /**
     * ADLogUtils fills this from the InitializeManager singleton's ad tag, the same value for
     * every log it builds.
     */
    @SerializedName("adTag")
    public String adTag;

    /**
     * 日志事件，来自于 LogKey
     */
    @SerializedName("event")
    public String event;

    /**
     * 广告类型，来自于 ADType
     */
    @SerializedName("adType")
    public String adType;

    /**
     * 广告供应商，组件类型
     */
    @SerializedName("adVendor")
    public String adVendor;

    /**
     * 平台广告ID
     */
    @SerializedName("posId")
    public String posId;

    /**
     * 代码广告ID
     */
    @SerializedName("platformId")
    public String platformId;

    /**
     * 广告位
     */
    @SerializedName("slot")
    public String slot;

    /**
     * 错误码，此值为 transient，所以不会转换为 json
     */
    public transient int code;

    /**
     * 错误信息，此值为 transient，所以不会转换为 json
     */
    public transient String msg;
}
