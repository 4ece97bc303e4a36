package com.norrovex.game.engine;

import android.app.Application;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.DeviceUtils;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.enums.PluginInitType;
import com.norrovex.game.engine.launcher.GameLauncherBuilder;
import com.norrovex.game.engine.launcher.PluginLoader;

import java.util.List;
import java.util.Map;

/**
 * 引擎程序入口初始化
 */
public class EngineApplication extends Application {

    /**
     * Skips all setup when running in any process other than the main one; super.onCreate() is
     * then never called for that process, so nothing below may be relied on there.
     */
    @Override
    public void onCreate() {
        // 注意：如果不是主进程（例如新开的子进程也会执行 Application 的 onCreate()），那么就跳过此次初始化
        if (!getPackageName().equals(DeviceUtils.getProcessName())) {
            return;
        }

        super.onCreate();

        // 反射实例化 SplashActivity
        try {
            // The result is discarded; only the class load and constructor side effects matter. A
            // missing class is logged and startup continues.
            Class<?> clazz = Class.forName("com.norrovex.game.entry.SplashActivity");
            clazz.newInstance();
        } catch (Exception ex) {
            // 此项目包没有入口类或实例化失败
            ex.printStackTrace();
        }

        // 启动器单例
        PluginLoader pluginLoader = PluginLoader.getInstance();
        // 加载应用配置
        pluginLoader.loadAppConfiguration(this);
        // 获取所有插件配置
        final Map<PluginInitType, List<GamePlugin>> pluginConfiguration = pluginLoader.getPluginConfiguration();

        // 构建启动器 init 参数并且向下传递进行初始化
        // Plugin chains are built in order configuration, immediate, after-privacy, lazy; the
        // core is initialised before the engine so workers can register against a ready core.
        GameLauncherBuilder gameLauncherBuilder = new GameLauncherBuilder.Builder()
                // SDK 配置
                .addConfigurationChains(pluginLoader.getSDKConfiguration(this))
                // 不可延迟的立即初始化内容
                .addImmediatelyChains(pluginLoader.loadGamePlugin(this, PluginInitType.IMMEDIATELY, pluginConfiguration))
                // 同意隐私政策后才初始化的服务
                .addAfterAgreePrivacyChains(pluginLoader.loadGamePlugin(this, PluginInitType.AFTER_AGREE_PRIVACY, pluginConfiguration))
                // 按需启动的插件
                .addLazyUsedInitChains(pluginLoader.loadGamePlugin(this, PluginInitType.LAZY_USED_INIT, pluginConfiguration))
                .build();

        // CORE 层初始化
        GameCore.getInstance().initCore(this, gameLauncherBuilder.getParams());

        // ENGINE 层初始化
        PluginLoader.getInstance().initEngine(this);
    }
}
