/*
 * String keys naming the startup parameters: the config-reading chain, device info, and the chains
 * run immediately, lazily on first use, or after privacy consent. The source-retained StringDef
 * lets lint check @ParamType arguments.
 */
package com.norrovex.game.core.constant;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        ParamType.config_chains,
        ParamType.device_info,
        ParamType.immediately_chains,
        ParamType.lazy_used_init_chains,
        ParamType.after_agree_privacy_chains
})
@Retention(RetentionPolicy.SOURCE)
public @interface ParamType {

    /**
     * 配置文件读取链表
     */
    String config_chains = "config_chains";

    /**
     * 设备信息
     */
    String device_info = "device_info";

    /**
     * 立即加载链表
     */
    String immediately_chains = "immediately_chains";

    /**
     * 懒惰加载链表，用时才加载
     */
    String lazy_used_init_chains = "lazy_used_init_chains";

    /**
     * 隐私协议同意后才加载的链表
     */
    String after_agree_privacy_chains = "after_agree_privacy_chains";

}
