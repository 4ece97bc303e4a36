/*
 * String keys naming the kinds of stored data, such as splash ad info, device IDs and app or SDK
 * configs. The source-retained StringDef lets lint flag a @DataType parameter given any other
 * string.
 */
package com.norrovex.game.core.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        DataType.splash,
        DataType.device_ids_info,
        DataType.ad_size_configs,
        DataType.app_configs,
        DataType.sdk_configs,
        DataType.sdk_mappings
})
@Retention(RetentionPolicy.SOURCE)
public @interface DataType {

    /**
     * 开屏广告信息
     */
    String splash = "splash";

    /**
     * 设备 IDs
     */
    String device_ids_info = "device_ids_info";

    /**
     * 广告位配置
     */
    String ad_size_configs = "ad_size_configs";

    /**
     * App 配置信息
     */
    String app_configs = "app_configs";

    /**
     * SDK 配置信息
     */
    String sdk_configs = "sdk_configs";

    /**
     * SDK 代码映射信息
     */
    String sdk_mappings = "sdk_mappings";
}
