/*
 * Delivers a native result to a Cocos game by calling a host method through reflection. The class
 * name and method name come from GameCore.GLOBAL. The call is posted to GameCore.HANDLER, so it
 * runs later rather than inside the caller. The reflected instance and Method are kept in fields
 * and reused by later calls.
 */
package com.norrovex.game.engine.platform;

import android.text.TextUtils;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.callback.NativeCallbacks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Description 原生工具调用引擎，Cocos
 */
public class CocosEngine implements IEnginePlatform {

    private Object mInstance;
    private Method mMethod;

    @Override
    public void nativeCallGame(String nativeCallEventId, String callResult, boolean nativeCallGame, NativeCallbacks callbackMapping) {

        // An empty event id gives the host nothing to route to, so nothing is posted or logged.
        if (TextUtils.isEmpty(nativeCallEventId)) {
            return;
        }
        GameCore.HANDLER.post(() -> {
            try {
                Class<?> clazz;
                // The host class and method are looked up until both are found, then cached; a new
                // host instance is made by reflection, so the class needs a public no-argument
                // constructor and a public (String, String) method.
                if (mMethod == null) {
                    // If the class loads but getMethod fails, mMethod stays null, so the next call
                    // repeats the whole lookup and builds a fresh instance.
                    clazz = Class.forName(GameCore.GLOBAL.getMainActivityName());
                    mInstance = clazz.newInstance();
                    mMethod = clazz.getMethod(GameCore.GLOBAL.getEngineMethod(), String.class, String.class);
                    mMethod.setAccessible(true);
                }
                mMethod.invoke(mInstance, nativeCallEventId, callResult);

                String message = nativeCallGame ? "原生调用游戏: 调用【%s】 | 参数: %s" : "原生回调成功: 回调【%s】 | 回调结果: %s";

                String loggedResult = callResult;
                // 调试模式判别是否转义json
                if (GameCore.GLOBAL.isDebug()) loggedResult = StringEscapeUtils.unescapeJson(callResult);
                GameCore.LOGGER.info(String.format(message, nativeCallEventId, loggedResult));
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
                e.printStackTrace();
                GameCore.LOGGER.error(String.format("原生回调失败: 无法找到宿主【%s】的方法【%s】，请查看文档", GameCore.GLOBAL.getMainActivityName(), GameCore.GLOBAL.getEngineMethod()));
            }
        });
    }
}
