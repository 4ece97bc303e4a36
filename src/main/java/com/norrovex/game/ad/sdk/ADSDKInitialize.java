/*
 * Configures the ad SDK builder at startup from the game's global settings and the per-plugin SDK
 * config map, then builds it.
 */
package com.norrovex.game.ad.sdk;

import android.app.Application;

import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.adbase.builder.IADSDKInitial;
import com.norrovex.adbase.type.ADStrategy;
import com.norrovex.game.ad.utils.ADVendorUtils;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.engine.enums.GamePlugin;

import java.util.HashMap;

public class ADSDKInitialize implements IADSDKInitial  {

    @Override
    public void init(Application application, ADSDKBuilder.Builder builder) {
        // The same plugin map drives the GroMore and GDT group flags here and the vendor list
        // passed below, so a plugin switched off drops out of both.
        HashMap<String, SDKInfo> pluginMap = GameCore.GLOBAL.getSDKConfigs();
        SDKInfo gmInfo = pluginMap.get(GamePlugin.GAME_PLUGIN_AD_GROMORE.name);
        // A missing plugin entry counts as disabled, the same as an entry whose enable is false.
        boolean isUseGroMoreBuild = gmInfo != null && gmInfo.enable;
        SDKInfo gdtInfo = pluginMap.get(GamePlugin.GAME_PLUGIN_AD_GDT_GROUP.name);
        boolean isUseGdtGroupBuild = gdtInfo != null && gdtInfo.enable;
        // initDynamicVendor runs inside this chain, so the size config is read and stored here
        // too; the strategy is always stratified priority, whatever the config says.
        builder.with(application)
                .setApkChannel(GameCore.GLOBAL.getChannel())
                .isDebug(GameCore.GLOBAL.isDebug())
                .isMainProcess(true)
                .isUseGroMoreBuild(isUseGroMoreBuild)
                .isUseGdtGroupBuild(isUseGdtGroupBuild)
                .setMainActivityName(GameCore.GLOBAL.getMainActivityName())
                .setADVendorsOrder(ADVendorUtils.initDynamicVendor(pluginMap))
                .isScreenVertical(GameCore.GLOBAL.isScreenVertical())
                .setADStrategy(ADStrategy.STRATIFIED_PRIORITY)
                .build();
    }
}
