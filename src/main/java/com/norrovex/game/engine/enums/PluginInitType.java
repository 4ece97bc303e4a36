package com.norrovex.game.engine.enums;

/**
 * 插件初始化类型
 *
 */

public enum  PluginInitType {

    /**
     * 立即启动
     */
    IMMEDIATELY,

    /**
     * 同意隐私协议后启动
     */
    AFTER_AGREE_PRIVACY,

    /**
     * 懒加载后使用启动
     */
    LAZY_USED_INIT,

    /**
     * 默认
     */
    DEFAULT
}
