/*
 * Prepares SDK settings and starts the plugin chains meant to run at once. The constructor reads
 * the raw sdk_configs and sdk_mappings JSON from GameCore.REPOSITORIES and joins each plugin entry
 * with its mapping entry by mapper name. It then replaces sdk_configs with the merged map and
 * drops sdk_mappings. execute() keeps only the chains whose plugin is present and enabled in
 * GameCore.GLOBAL.getSDKConfigs(), links them in list order and starts the first, so construction
 * must come before execute().
 */
package com.norrovex.game.engine.launcher;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKConfigs;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.core.model.SDKMapping;
import com.norrovex.game.core.model.SDKPlugin;
import com.norrovex.game.engine.chain.GamePluginChain;
import com.norrovex.game.engine.external.IPluginChain;
import com.norrovex.game.engine.utils.GameConfigUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description: 立即执行类
 */
public class ImmediatelyTask extends PluginInitialTask {

    public ImmediatelyTask(Application application) {
        super(application);
        //初始化游戏资源
        String sdkInfoJson = (String) GameCore.REPOSITORIES.obtain("sdk_configs");
        // An absent or empty entry aborts startup with NullPointerException, and the checks below
        // do the same when Gson parses the text to null.
        if (TextUtils.isEmpty(sdkInfoJson)) {
            throw new NullPointerException(String.format("项目缺少【%s】文件", "sdk_configs"));
        }
        String sdkMappingJson = (String) GameCore.REPOSITORIES.obtain("sdk_mappings");
        if (TextUtils.isEmpty(sdkMappingJson)) {
            throw new NullPointerException(String.format("项目缺少【%s】文件", "sdk_mappings"));
        }
        SDKConfigs sdkInfo = new Gson().fromJson(sdkInfoJson, SDKConfigs.class);
        SDKConfigs sdkMapping = new Gson().fromJson(sdkMappingJson, SDKConfigs.class);
        if (sdkInfo == null) {
            throw new NullPointerException(String.format("解析【%s】文件失败", "sdk_configs"));
        }
        if (sdkMapping == null) {
            throw new NullPointerException(String.format("解析【%s】文件失败", "sdk_mappings"));
        }

        Map<String, SDKInfo> finalCollection = new HashMap<>();
        // Matching on mapper is case-insensitive, and the result is keyed by the plugin's own
        // spelling. If several mappings match one plugin, the last one written wins, and two
        // plugins with the same mapper overwrite each other in the same way.
        for (SDKPlugin sdkPluginInfo : sdkInfo.sdkPlugins) {
            for (SDKMapping sdkMappingInfo : sdkMapping.sdkMappings) {
                if (!sdkPluginInfo.mapper.equalsIgnoreCase(sdkMappingInfo.mapper)) {
                    continue;
                }
                //转型后的类型
                SDKInfo sdkData = generateSDKType(sdkPluginInfo, sdkMappingInfo);
                finalCollection.put(sdkPluginInfo.mapper, sdkData);
            }
        }
        //同步内存数据
        GameCore.REPOSITORIES.save("sdk_configs", finalCollection);

        //移除临时数据
        GameCore.REPOSITORIES.remove("sdk_mappings");
    }

    /**
     * @description: 合并插件配置与映射信息
     */
    private SDKInfo generateSDKType(SDKPlugin sdkPluginInfo, SDKMapping sdkMappingInfo) {
        // The enable flag, appId, secretKey and name come from the plugin entry, while maven and
        // description come from the mapping entry.
        SDKInfo sdkData = new SDKInfo();
        sdkData.enable = sdkPluginInfo.enable;
        sdkData.appId = sdkPluginInfo.appId;
        sdkData.secretKey = sdkPluginInfo.secretKey;
        sdkData.maven = sdkMappingInfo.maven;
        sdkData.description = sdkMappingInfo.description;
        sdkData.name = sdkPluginInfo.name;
        return sdkData;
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
        List<IPluginChain> chainList = GameConfigUtils.getGameChain("immediately_chains");
        HashMap<String, SDKInfo> configSDKs = GameCore.GLOBAL.getSDKConfigs();
        Iterator<IPluginChain> iterator = chainList.iterator();
        while (iterator.hasNext()) {
            // Each entry must be a GamePluginChain, or the cast throws ClassCastException. For
            // example, a chain whose plugin name has no entry, or whose entry has enable set to
            // false, is removed, and only the remaining chains are linked.
            GamePluginChain chain = (GamePluginChain) iterator.next();
            SDKInfo sdkInfo = configSDKs.get(chain.pluginEnum.name);
            if (sdkInfo == null || !sdkInfo.enable) {
                iterator.remove();
            }
        }
        return chainList;
    }
}
