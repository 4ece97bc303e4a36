package com.norrovex.game.engine.external;

/**
 * @description: 配置管理链接口
 */
public interface IConfigChain {

    /**
     * 链设置
     */
    void setNextChain(IConfigChain configChain);

    /**
     * 执行下条链
     */
    void doNextChain();
}
