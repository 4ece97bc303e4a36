/*
 * Initializes the GameAnalytics plugin at engine start. It reads this plugin's SDKInfo from the
 * core configs and stops unless the app id and secret key pass EnvironmentChecker. It then sets
 * SDK logging and hands the keys to GameAnalyticsProxy, which initializes the SDK when an activity
 * is created.
 */
package com.norrovex.game.plugin.gameanalytics;

import android.app.Application;

import com.gameanalytics.sdk.GameAnalytics;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.core.utils.EnvironmentChecker;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.plugin.gameanalytics.activity.GameAnalyticsProxy;
import com.norrovex.game.plugin.gameanalytics.api.GameAnalyticsApis;

public class GameAnalyticsPlugin extends EngineWorker implements GameAnalyticsApis {

    @Override
    public void initEngine(Application application) {
        String name = GamePlugin.GAME_PLUGIN_GAME_ANALYTICS.name;
        SDKInfo info = GameCore.GLOBAL.getSDKConfigs().get(name);
        // Failing either check returns before super.initEngine, so nothing of this plugin is set
        // up.
        if (!EnvironmentChecker.checkPluginAppId(info, name) || !EnvironmentChecker.checkPluginSecretKey(info, name))
            return;

        // initGameAnalytics
        super.initEngine(application);
        // The SDK's info and verbose logs follow the core debug flag.
        GameAnalytics.setEnabledInfoLog(GameCore.GLOBAL.isDebug());
        GameAnalytics.setEnabledVerboseLog(GameCore.GLOBAL.isDebug());
        GameAnalytics.configureAutoDetectAppVersion(true);
        GameAnalyticsProxy.newProxy(info.appId, info.secretKey);
        GameCore.LOGGER.verbose("GameAnalyticsPlugin => appId = " + info.appId);

        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", name));
    }

}
