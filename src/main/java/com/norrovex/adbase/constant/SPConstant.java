/*
 * Names the string keys for stored ad revenue reporting records: per-day and running price totals,
 * last report times, start times of the natural-day and 24-hour windows, tiered and total report
 * history, and the stratified and remote range ad configs.
 */
package com.norrovex.adbase.constant;

/**
 * As interface fields, every key is implicitly public, static and final, so callers read them as
 * SPConstant.AD_PRICE without an instance or an implementing class.
 */
public interface SPConstant {

    /**
     * 上报每日总收益标识
     */
    String AD_PRICE = "ad_price";

    /**
     * 上报本次累加标识
     */
    String AD_PRICE_TOTAL= "ad_price_total";

    /**
     * 上报最后一次上报时间标识
     */
    String AD_PRICE_SUBMIT = "ad_price_submit";

    /**
     * 每日收益上报标识（自然日上报）
     */
    String AD_PRICE_DAILY= "ad_price_daily";

    /**
     * 每日收益上报标识（24h上报）
     */
    String AD_PRICE_DAILY_SUBMIT= "ad_price_daily_submit";

    /**
     * 分层广告配置
     */
    String KEY_AD_STRATIFIED = "stratified_ad_config";


    /**
     * 24小时上报每日开始时间标识
     */
    String AD_PRICE_DAILY_START_TIME = "ad_price_daily_start_time";

    /**
     * 华为定制，每日上报时间标识
     */
    String AD_HW_DAILY_START_TIME = "ad_hw_daily_start_time";

    /**
     * 华为定制，累计上报百分比记录
     */
    String AD_HW_TOTAL_DAILY_PRICE = "ad_hw_total_daily_price";

    /**
     * 延迟广告上报,记录累计收益用于分档数据上报
     */
    String AD_HW_PRICE_GEAR_RECORD = "ad_hw_price_gear_record";

    /**
     * 延迟广告上报，记录分档上报信息
     */
    String AD_HW_PRICE_THRESHOLD_HISTORY = "ad_hw_price_threshold_history";

    /**
     * 延迟广告上报，记录总收益上报信息
     */
    String AD_HW_PRICE_TOTAL_HISTORY = "ad_hw_price_total_history";

    /**
     * FB广告区间配置
     */
    String AD_REMOTE_FB_CONFIG = "ad_remote_fb_config";
}
