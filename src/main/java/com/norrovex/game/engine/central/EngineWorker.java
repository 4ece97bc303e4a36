/*
 * Base class for plugin workers. initEngine stores the Application and registers the names of the
 * subclass's public methods annotated with BridgeMethod with the center. For a dispatched task,
 * doing URL-decodes the parameters if the task asks for it, then invokes the subclass method of
 * the same name by reflection. Any failure is logged and sent to the game as a failed result
 * through the first callback name, and in debug mode it is also shown as a toast.
 */
package com.norrovex.game.engine.central;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.external.IEngineWorker;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.model.BridgeCallTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 引擎工作者
 */
public abstract class EngineWorker implements IEngineWorker {

    /**
     * Application Object
     */
    protected Application application;

    /**
     * Must run before any task is dispatched, since the toast in doing uses the stored
     * application.
     */
    @Override
    public void initEngine(Application application) {
        this.application = application;
        // 注册子类声明的交互方法
        GameEngine.CENTER.addEngineWorker(this, getBridgeMethods());
    }

    @Override
    public void doing(BridgeCallTask bridgeCallTask, NativeCallbacks nativeCallbacks) {
        final String nativeMethod = bridgeCallTask.callNativeMethod;
        final ArrayList<String> callbackMethod = bridgeCallTask.nativeCallbackMethod;
        final boolean urlEncode = bridgeCallTask.urlEncoderEnable;
        String nativeParams = bridgeCallTask.callParams;
        try {
            // 参数解码
            if (urlEncode) {
                try {
                    // UTF-8 decoding turns '+' into a space, so "a%20b+c" becomes "a b c".
                    nativeParams = URLDecoder.decode(nativeParams, "UTF-8");
                } catch (Exception ex) {
                    // The decoder's own exception is dropped; the message carries the raw
                    // parameters instead.
                    throw new IllegalArgumentException(String.format("该参数有启用 URL 编码，但原生解码异常，请先自行排查，参数：%s", nativeParams));
                }
            }

            // 调用操作
            // 交互日志
            GameCore.LOGGER.info(String.format("原生接收交互成功: 调用【%s】 | 回调【%s】 | 参数: %s", nativeMethod, callbackMethod, nativeParams));
            // 调用子类方法
            if (callbackMethod == null || callbackMethod.isEmpty()) {
                // With no callback names the method still receives a callback argument, the empty
                // string.
                callStringMethod(nativeMethod, nativeParams, "", nativeCallbacks);
                return;
            }
            // The signature chosen depends on the callback count: one name calls (String, String,
            // NativeCallbacks), two or more call (String, ArrayList, NativeCallbacks). A method
            // declared with the other signature raises NoSuchMethodException, which the first
            // callback hears of, as it hears of a failure of the method.
            if (callbackMethod.size() > 1) {
                callStringArrayMethod(nativeMethod, nativeParams, callbackMethod, nativeCallbacks);
            } else {
                callStringMethod(nativeMethod, nativeParams, callbackMethod.get(0), nativeCallbacks);
            }
        } catch (NoSuchMethodException e) {
            // getMethod raises this when no public method has the name with the expected parameter
            // types; exceptions thrown inside the plugin method arrive wrapped and go to the
            // general catch below.
            GameCore.LOGGER.error(String.format("原生调用插件异常: 无法调用此方法【%s】，错误信息：【%s】", nativeMethod, "NoSuchMethodException : " + e.getMessage()));
            if (callbackMethod != null && !callbackMethod.isEmpty()) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(0), BridgeCallResult.buildNotMethodFail());
            }
        } catch (Exception e) {

            // Reflection wraps a plugin's exception in InvocationTargetException, which usually
            // has no message of its own, so the cause's message is what gets reported; "未知异常" is
            // the fallback when neither has one.
            String msg = TextUtils.isEmpty(e.getMessage()) ? (e.getCause() == null ? "未知异常" : e.getCause().getMessage())
                    : e.getMessage();

            GameCore.LOGGER.error(String.format("原生调用插件异常: 执行插件方法错误【%s】，错误信息：【%s】", nativeMethod, "调用插件异常 : " + msg));
            if (callbackMethod != null && !callbackMethod.isEmpty()) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod.get(0), BridgeCallResult.buildFail(msg));
            }

            // 调试模式下 Toast 异常
            if (GameCore.GLOBAL.isDebug() && !TextUtils.isEmpty(msg)) {
                // Tasks reach doing from the UI-thread runnable posted by EngineBridge, so showing
                // the toast here runs on the main thread.
                Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 调用子类动态方法
     */
    private void callStringMethod(String nativeMethodName, String params, String callbackMethod, NativeCallbacks nativeCallbacks) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // getMethod sees only public methods, inherited ones included, and the parameter types
        // must be exactly String, String and NativeCallbacks.
        Method method = this.getClass().getMethod(nativeMethodName, String.class, String.class, NativeCallbacks.class);
        method.setAccessible(true);
        method.invoke(this, params, callbackMethod, nativeCallbacks);

    }

    /**
     * 调用子类动态方法
     */
    private void callStringArrayMethod(String nativeMethodName, String params, ArrayList<String> callbackMethod, NativeCallbacks nativeCallbacks) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // The second parameter must be declared as ArrayList itself; a method taking List is not
        // matched.
        Method method = this.getClass().getMethod(nativeMethodName, String.class, ArrayList.class, NativeCallbacks.class);
        method.setAccessible(true);
        method.invoke(this, params, callbackMethod, nativeCallbacks);
    }

    /**
     * 获取子类交互的所有方法
     */
    private List<String> getBridgeMethods() {
        // 反射获取方法
        Method[] methods = this.getClass().getMethods();
        // Holds each name once, in the order getMethods returns the methods.
        List<String> bridgeMethods = new ArrayList<String>();
        // 循环放方法
        for (Method method : methods) {
            // Only public methods carrying BridgeMethod are exposed; overloads with the same name
            // are listed once.
            BridgeMethod annotation = method.getAnnotation(BridgeMethod.class);
            // An annotated overload adds its name only once, and reflection later chooses among
            // overloads by the parameter types alone.
            if (annotation != null && !bridgeMethods.contains(method.getName())) {
                bridgeMethods.add(method.getName());
            }
        }
        return bridgeMethods;
    }
}
