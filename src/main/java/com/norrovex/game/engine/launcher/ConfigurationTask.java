/*
 * Runs the configuration chains at startup: it fetches the list under the config_chains key, links
 * each chain to the one after it, then starts only the head.
 */
package com.norrovex.game.engine.launcher;

import android.app.Application;

import com.norrovex.game.engine.external.IConfigChain;
import com.norrovex.game.engine.utils.GameConfigUtils;

import java.util.List;

/**
 * @description: 配置文件执行类
 */
public class ConfigurationTask extends PluginInitialTask {

    public ConfigurationTask(Application application) {
        super(application);
    }

    @Override
    public void execute() {
        List<IConfigChain> chainList = GameConfigUtils.getGameChain("config_chains");
        //队列化操作
        for (int i = 0, size = chainList.size(); i < size; i++) {
            // With chains A, B and C this sets A→B and B→C, and C, the last, gets no successor.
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
}
