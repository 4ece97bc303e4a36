/*
 * Starts the plugin chains listed under after_agree_privacy_chains, keeping only those whose
 * plugin has an enabled entry in GameCore.GLOBAL.getSDKConfigs(). It links the kept chains in list
 * order and starts the first. PluginLoader runs this task at most once per process, and never
 * while the first-install flag is set.
 */
package com.norrovex.game.engine.launcher;

import android.app.Application;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.engine.chain.GamePluginChain;
import com.norrovex.game.engine.external.IPluginChain;
import com.norrovex.game.engine.utils.GameConfigUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @description: 隐私条款后执行类
 */
public class PrivacyRulerTask extends PluginInitialTask {

    public PrivacyRulerTask(Application application) {
        super(application);
    }

    @Override
    public void execute() {
        List<IPluginChain> chainList = filterEnabledPlugins();
        //队列化操作
        for (int i = 0, size = chainList.size(); i < size; i++) {
            if ((i + 1) == size) {
                break;
            }
            chainList.get(i).setNextChain(chainList.get(i + 1));
        }
        //执行起始链
        if (!chainList.isEmpty()) {
            chainList.get(0).doNextChain();
        }
    }

    /**
     * @description: 过滤没有配置的插件
     */
    private List<IPluginChain> filterEnabledPlugins() {
        List<IPluginChain> chainList = GameConfigUtils.getGameChain("after_agree_privacy_chains");
        HashMap<String, SDKInfo> configSDKs = GameCore.GLOBAL.getSDKConfigs();
        Iterator<IPluginChain> iterator = chainList.iterator();
        while (iterator.hasNext()) {
            // Each entry must be a GamePluginChain, or the cast throws ClassCastException. A
            // plugin name with no entry, or with enable set to false, is removed.
            GamePluginChain chain = (GamePluginChain) iterator.next();
            SDKInfo sdkInfo = configSDKs.get(chain.pluginEnum.name);
            if (sdkInfo == null || !sdkInfo.enable) {
                iterator.remove();
            }
        }
        return chainList;
    }
}
