/*
 * Log record for Huawei app builds, adding the revenue fields that ADLogUtils copies from the
 * SDK's ADValue; value holds the same amount as valueMicros, in whole currency units, as a string.
 */
package com.norrovex.game.ad.model;

import com.google.gson.annotations.SerializedName;

public class ADHWLog extends ADBaseLog {

    /**
     * 货币单位
     */
    @SerializedName("currencyCode")
    public String currencyCode;

    /**
     * 精度类型，枚举整型数据：
     * <ul>
     *     <li>0：未知，广告precison未知</li>
     *     <li>1：预估，广告预估相关收益</li>
     *     <li>2：发布商提供的，单次广告的收益为发布商提供的数据</li>
     *     <li>3：精确，广告精确相关收益</li>
     * </ul>
     */
    @SerializedName("precisionType")
    public int precisionType;

    /**
     * 广告的估算收入价值，单位是微单位, 六个零
     */
    @SerializedName("valueMicros")
    public long valueMicros;

    /**
     * 广告的估算收入，单位：currencyCode
     */
    @SerializedName("value")
    public String value;
}
