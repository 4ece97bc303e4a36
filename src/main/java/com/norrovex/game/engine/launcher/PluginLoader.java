/*
 * Acts as the process-wide startup coordinator, held as a lazily created singleton.
 * loadAppConfiguration parses app_configs.json from assets and sets the logging level. initEngine
 * then records the first-install flag, hooks activity lifecycle tracking, and runs the
 * configuration chains, the immediate plugin chains and, when allowed, the after-privacy plugin
 * chains in that order. The first-install flag is read through SPUtils, defaults to true and is
 * cleared only by alreadyEnterGame, and it gates the privacy stage. getSDKConfiguration,
 * getPluginConfiguration and loadGamePlugin build chain lists shaped for GameLauncherBuilder's add
 * methods.
 */
package com.norrovex.game.engine.launcher;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.activity.GlobalActivityProxy;
import com.norrovex.game.core.app.CoreApplication;
import com.norrovex.game.core.constant.SPKey;
import com.norrovex.game.core.enums.LoggerLevel;
import com.norrovex.game.core.manager.GlobalManager;
import com.norrovex.game.core.model.AppConfigs;
import com.norrovex.game.core.utils.AssetsUtils;
import com.norrovex.game.core.utils.SPUtils;
import com.norrovex.game.engine.chain.GameConfigChain;
import com.norrovex.game.engine.chain.GamePluginChain;
import com.norrovex.game.engine.enums.GameConfig;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.enums.PluginInitType;
import com.norrovex.game.engine.external.IConfigChain;
import com.norrovex.game.engine.external.IPluginChain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginLoader {

    private static final String APP_CONFIGURATION_FILE = "app_configs.json";

    /**
     * A snapshot of the first-install flag taken at the start of initEngine. Unlike
     * isFirstInstalledApp, it does not change when alreadyEnterGame runs later in the same
     * process.
     */
    private boolean isFirstLauncher;

    /**
     * Set after the privacy stage runs once, so repeated calls to loadAfterAgreePrivacyPlugin do
     * nothing.
     */
    private boolean isPrivacyPluginLoaded = false;

    private static class SingletonHolder {
        /**
         * Created on first access to the holder class, which the JVM initializes once.
         */
        private static final PluginLoader INSTANCE = new PluginLoader();
    }

    private PluginLoader() {

    }

    /**
     * 获取单例
     */
    public static PluginLoader getInstance() {
        return PluginLoader.SingletonHolder.INSTANCE;
    }

    /**
     * 加载App通用参数配置
     */
    public void loadAppConfiguration(Context context) {
        String json = AssetsUtils.readAssetsString(context, APP_CONFIGURATION_FILE);
        // A missing or empty asset is logged and then reported by throwing
        // IllegalArgumentException, which stops startup.
        if (TextUtils.isEmpty(json)) {
            GameCore.LOGGER.error(String.format("初始化框架失败 : 项目缺少 [%s] 配置文件，请查看文档", APP_CONFIGURATION_FILE));
            throw new IllegalArgumentException(String.format("初始化框架失败 : 项目缺少 [%s] 配置文件，请查看文档", APP_CONFIGURATION_FILE));
        }
        //同步资源到内存
        GameCore.REPOSITORIES.save("app_configs", json);

        //初始化游戏资源
        String appInfo = (String) GameCore.REPOSITORIES.obtain("app_configs");
        if (TextUtils.isEmpty(appInfo)) {
            throw new NullPointerException(String.format("项目缺少【%s】文件", appInfo));
        }
        AppConfigs appConfig = new Gson().fromJson(appInfo, AppConfigs.class);
        if (appConfig == null) {
            throw new NullPointerException(String.format("解析【%s】文件失败", appInfo));
        }
        // Replaces the raw JSON saved above with the parsed object under the same key.
        GameCore.REPOSITORIES.save("app_configs", appConfig);

        //日志输出与环境设定
        boolean isDebug = appConfig.production.logcatEnable;
        // This line is logged under whatever level was set before. The next line turns all output
        // on when production.logcatEnable is true and turns it off otherwise.
        GameCore.LOGGER.debug("当前 LogCat 开关：" + isDebug);
        GameCore.LOGGER.setLevel(isDebug ? LoggerLevel.ALL : LoggerLevel.NONE);

        GameCore.LOGGER.debug(String.format("初始化框架中... 读取 [%s] 配置文件成功", APP_CONFIGURATION_FILE));
    }

    /**
     * 初始化SDK
     */
    public void initEngine(Application application) {
        //是否为首次安装
        isFirstLauncher = isFirstInstalledApp();
        //初始化Activity管理
        CoreApplication coreApplication = new CoreApplication();
        // The same CoreApplication instance is both stored in GameCore and registered for activity
        // lifecycle callbacks.
        GameCore.getInstance().setCoreApplication(coreApplication);
        application.registerActivityLifecycleCallbacks(coreApplication);
        GlobalManager.getInstance().setActivityProxy(new GlobalActivityProxy());
        //初始化游戏配置
        new ConfigurationTask(application).execute();
        //执行立即初始链集合
        new ImmediatelyTask(application).execute();
        //执行同意隐私后初始链集合
        loadAfterAgreePrivacyPlugin(application);
        //日志输出与环境设定
        String engineDescription = String.format("初始化框架完成 => 游戏引擎 [%s] | 主活动名 [%s] | 方法名 [%s]",
                GameCore.GLOBAL.getEngine(),
                GameCore.GLOBAL.getMainActivityName(),
                GameCore.GLOBAL.getEngineMethod());
        GameCore.LOGGER.debug(engineDescription);
    }

    /**
     * 获取SDK配置文件
     */
    public ArrayList<IConfigChain> getSDKConfiguration(Application application) {
        // Produces one GameConfigChain per entry of GameConfig.allConfigs(), in that order.
        List<GameConfig> configs = new ArrayList<>(Arrays.asList(GameConfig.allConfigs()));
        ArrayList<IConfigChain> chains = new ArrayList<>();
        for (GameConfig config : configs) {
            chains.add(new GameConfigChain(config, application));
        }
        return chains;
    }

    /**
     * 获取插件配置文件
     */
    public Map<PluginInitType, List<GamePlugin>> getPluginConfiguration() {
        Map<PluginInitType, List<GamePlugin>> allPlugins = new HashMap<>();
        allPlugins.put(PluginInitType.IMMEDIATELY, new ArrayList<GamePlugin>());
        allPlugins.put(PluginInitType.AFTER_AGREE_PRIVACY, new ArrayList<GamePlugin>());
        allPlugins.put(PluginInitType.LAZY_USED_INIT, new ArrayList<GamePlugin>());

        for (GamePlugin pluginEnum : GamePlugin.allPlugins()) {
            // DEFAULT plugins go into no bucket, and any other init type without a bucket is
            // dropped by the null check below. For example, an IMMEDIATELY plugin lands in the
            // IMMEDIATELY list.
            if (pluginEnum.initType == PluginInitType.DEFAULT){
                continue;
            }
            List<GamePlugin> plugins = allPlugins.get(pluginEnum.initType);
            if (plugins != null) {
                plugins.add(pluginEnum);
            }
        }
        return allPlugins;
    }

    /**
     * 加载游戏插件
     */
    public ArrayList<IPluginChain> loadGamePlugin(Application application, PluginInitType initType, Map<PluginInitType, List<GamePlugin>> allPlugins) {
        // Returns null rather than an empty list when the map is null or empty, or when the
        // requested bucket is null or empty.
        if (allPlugins != null && !allPlugins.isEmpty()) {
            List<GamePlugin> plugins = allPlugins.get(initType);
            if (plugins != null && !plugins.isEmpty()) {
                ArrayList<IPluginChain> chains = new ArrayList<>();
                for (GamePlugin pluginEnum : plugins) {
                    chains.add(new GamePluginChain(pluginEnum, application));
                }
                return chains;
            }
        }
        return null;
    }

    /**
     * 加载隐私后的插件
     */
    public void loadAfterAgreePrivacyPlugin(Application application) {
        //是否为首次安装
        if (isFirstInstalledApp()) {
            // On a first install the privacy stage is skipped. A later call, made after
            // alreadyEnterGame has cleared the flag, runs it.
            return;
        }
        //是否已经执行过
        if (isPrivacyPluginLoaded) {
            // Keeps the privacy stage to at most one run per process.
            return;
        }
        new PrivacyRulerTask(application).execute();
        isPrivacyPluginLoaded = true;
    }

    /**
     * 是否为首次安装
     */
    public boolean isFirstInstalledApp() {
        // Defaults to true when the key has never been written.
        return SPUtils.getInstance().getBoolean(SPKey.FIRST_INSTALLED_APP, true);
    }

    /**
     * 是否为首次启动
     */
    public boolean isFirstLauncher() {
        return isFirstLauncher;
    }

    /**
     * @description: 一旦进入游戏，就算已经进入已经安装的状态
     */
    public void alreadyEnterGame() {
        // Persists the flag, so later launches and later calls in this process see the app as
        // already installed.
        SPUtils.getInstance().putBoolean(SPKey.FIRST_INSTALLED_APP, false);
        GameCore.LOGGER.verbose("进入游戏");
    }
}
