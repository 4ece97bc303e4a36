package com.norrovex.game.engine.external;

/**
 * @description: 插件管理链接口
 */
public interface IPluginChain {

    /**
     * 链设置
     */
    void setNextChain(IPluginChain pluginChain);

    /**
     * 执行下条链
     */
    void doNextChain();
}
