/*
 * Message type codes that the toolbox bridge sends.
 */
package com.norrovex.game.core.ai;

public class MessageType {
    /**
     * The constants are negative.
     */
    public static final int SDK_CONFIG_INFO = -2;   // sdk最新配置信息
    public static final int APP_BASE_INFO = -1;     // App基本信息
}
