/*
 * Plugin link of the chain. It loads the class named in its GamePlugin.plugin by reflection,
 * builds an instance through the no-argument constructor, and calls that class's public
 * initEngine(Application) with the shared Application. Every exception is caught and logged with
 * the plugin's name. dispatcherChain returns true on all paths, so a failing plugin never stops
 * the links after it.
 */
package com.norrovex.game.engine.chain;

import android.app.Application;
import android.text.TextUtils;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.enums.GamePlugin;

import java.lang.reflect.Method;

/**
 * 插件初始化链, 专门负责插件初始化且可控制调用下一条链的时机
 */

public class GamePluginChain extends GameChain {

    public final GamePlugin pluginEnum;

    public GamePluginChain(GamePlugin gamePlugin, Application application) {
        super(application);
        pluginEnum = gamePlugin;
    }

    @Override
    protected boolean dispatcherChain() {
        try {
            GameCore.LOGGER.debug(String.format("加载插件中... 开始尝试加载 [%s] 插件", pluginEnum.name));

            // 获取对应插件 Class
            Class<?> pluginClass = Class.forName(pluginEnum.plugin);
            // 反射创建对应插件的实例
            Object pluginInstance = pluginClass.newInstance();
            // 找到要调用的方法
            Method method = pluginClass.getMethod("initEngine", Application.class);
            // getMethod finds only public methods, including inherited ones, so a plugin must
            // declare initEngine public with exactly one Application parameter.
            method.setAccessible(true);
            method.invoke(pluginInstance, mApplication);

            return true;
        } catch (Exception e) {

            String msg;

            // A missing initEngine gets its own message. For other failures the message falls back
            // from the exception's own message, to its cause's message, to a fixed text.
            if (e instanceof NoSuchMethodException) {
                msg = "NoSuchMethodException : " + e.getMessage();
                GameCore.LOGGER.error(String.format("加载插件中... 加载 [%s] 插件失败。错误：%s",
                        pluginEnum.name, msg));
            } else {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    msg = e.getMessage();
                } else {
                    // An exception thrown inside initEngine reaches here wrapped by invoke, which
                    // usually carries no message of its own. In that case the cause's message is
                    // the one logged.
                    if (e.getCause() == null) {
                        msg = "未知异常";
                    } else {
                        msg = e.getCause().getMessage();
                    }
                }
                GameCore.LOGGER.error(String.format("加载插件中... 初始化 [%s] 插件异常。错误：%s",
                        pluginEnum.name, "调用插件异常 : " + msg));
            }

        }

        // 不管是否初始化成功，都不影响链调用
        return true;
    }
}
