/*
 * Base link of the plugin and config initialization chain. doNextChain runs this link's own
 * dispatcherChain step. Only if that step returns true does it call doNextChain on the next plugin
 * link and the next config link that were set, so one call walks every later link in turn.
 * Subclasses share the Application given to the constructor.
 */
package com.norrovex.game.engine.chain;

import android.app.Application;

import com.norrovex.game.engine.external.IConfigChain;
import com.norrovex.game.engine.external.IPluginChain;

/**
 * 插件及配置初始化链，主要负责各个插件和配置的初始化及读取
 *
 * <p>chain 有两个作用，第一个是分发触发每一条chain，第二是控制调用下一条chain的时机
 */
public abstract class GameChain implements IPluginChain, IConfigChain {

    protected IPluginChain mNextPluginChain;
    protected IConfigChain mNextConfigChain;

    protected Application mApplication;

    public GameChain(Application application) {
        mApplication = application;
    }

    @Override
    public void setNextChain(IPluginChain pluginChain) {
        mNextPluginChain = pluginChain;
    }

    @Override
    public void setNextChain(IConfigChain configChain) {
        mNextConfigChain = configChain;
    }

    /**
     * 分发处理后再调用下一条链
     */
    @Override
    public void doNextChain() {
        // 分发处理当前链，返回 false 时不再调用下一条链
        if (!dispatcherChain()) return;
        // 调用下一条链
        if (mNextPluginChain != null) mNextPluginChain.doNextChain();
        // When both successors are set, both run, plugin link first. A link with neither set ends
        // the walk.
        if (mNextConfigChain != null) mNextConfigChain.doNextChain();
    }

    /**
     * 每一条链的点，用来分发和处理当前插件或者配置
     *
     * @return 是否需要调用下一条链
     */
    protected abstract boolean dispatcherChain();

}
