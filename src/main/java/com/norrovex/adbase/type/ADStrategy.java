package com.norrovex.adbase.type;

/**
 * 广告选择策略
 */
public enum ADStrategy {
    /**
     * 分层，按配置顺序依次尝试
     */
    STRATIFIED_PRIORITY
}
