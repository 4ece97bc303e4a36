/*
 * Exposes Firebase features to the game as bridge methods. Logging, remote config, exception
 * upload and deep links go straight to FirebaseUtils, while custom performance traces are handled
 * here. firebaseTraceStart and firebaseTraceEnd share traceMap, keyed by the trimmed trace key:
 * start creates, tags, starts and caches a trace, and end looks it up, adds metrics, stops it and
 * removes it. Each end therefore needs an earlier start with the same key. Both trace methods
 * parse their JSON and reply on GameCore.EXECUTOR.
 */
package com.norrovex.game.plugin.firebase;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.firebase.api.FirebaseApi;
import com.norrovex.game.plugin.firebase.event.FirebaseTraceModel;
import com.norrovex.game.plugin.firebase.utils.FirebaseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Firebase 插件
 */
public class FirebasePlugin extends EngineWorker implements FirebaseApi {

    @Override
    public void initEngine(Application application) {
        // Runs the base EngineWorker setup before logging the plugin as loaded.
        super.initEngine(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_FIREBASE.name));
    }

    @Override
    @BridgeMethod
    public void sendFirebaseLog(String jsonParams, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        // Passes the raw JSON and callback target unchanged to FirebaseUtils.logEvent; nothing is
        // parsed here.
        FirebaseUtils.logEvent(jsonParams, callbackMethodName, nativeCallbacks);
    }

    /**
     * 缓存的 trace map
     */
    private Map<String, Trace> traceMap = new HashMap<>();

    @Override
    @BridgeMethod
    public void fetchFirebaseRemoteConfig(String jsonParams, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        FirebaseUtils.fetchFirebaseRemoteConfig(jsonParams, callbackMethodName, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void firebaseTraceStart(String jsonParams, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        // Only exceptions thrown while handing off the task are caught here; inside the task a
        // parse error is answered as a parse failure.
        try {
            // This method returns once the task is queued, and every reply to the game is sent
            // later from inside the task.
            GameCore.EXECUTOR.execute(() -> {
                // 解析 json 数据
                FirebaseTraceModel traceModel;
                try {
                    // Gson returns null for null input, and the check below treats that the same
                    // as malformed JSON.
                    traceModel = new Gson().fromJson(jsonParams, FirebaseTraceModel.class);
                } catch (JsonParseException e) {
                    // malformed JSON is answered as a parse failure below
                    traceModel = null;
                }
                // 合法性校验
                if (traceModel == null || TextUtils.isEmpty(traceModel.key)) {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName,
                            BridgeCallResult.buildParseDataFail());
                    return;
                }
                // 处理 key
                String traceKey = traceModel.key.trim();
                // 代码跟踪记录的名称必须符合以下要求：没有前导空格或尾随空格、没有前导下划线 (_) 字符，长度上限为 100 个字符。
                if (traceKey.startsWith("_") || traceKey.length() > 100) {
                    // The key was trimmed first, so surrounding spaces never cause rejection here.
                    // For example, " _load " becomes "_load" and is rejected for its underscore,
                    // while " load " is accepted as "load".
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName,
                            BridgeCallResult.buildFail("自定义代码跟踪记录的名称必须符合以下要求：没有前导空格或尾随空格、没有前导下划线 (_) 字符，长度上限为 100 个字符。"));
                    return;
                }
                if (traceMap == null){
                    // Returns without any reply to the game.
                    return;
                }
                // 开始 trace
                Trace trace = traceMap.get(traceKey);
                // A cached trace was already started by an earlier call with the same key, so it
                // is reused without a second start.
                boolean cache = trace != null;
                if (!cache) {
                    trace = FirebasePerformance.getInstance().newTrace(traceKey);
                }
                // 设置自定义键值
                // 自定义特性的名称必须符合以下要求：没有前导空格或尾随空格、没有前导下划线 (_) 字符，长度上限为 32 个字符。
                if (traceModel.attrsMap != null) {
                    for (Map.Entry<String, String> attr : traceModel.attrsMap.entrySet()) {
                        String attrKey = attr.getKey();
                        // Attribute names are not trimmed, so unlike the trace key, a leading or
                        // trailing space rejects them; a 33-character name fails and a
                        // 32-character name passes.
                        if (attrKey.startsWith(" ") || attrKey.endsWith(" ") || attrKey.startsWith("_") || attrKey.length() > 32) {
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName,
                                    BridgeCallResult.buildFail("自定义特性的名称必须符合以下要求：没有前导空格或尾随空格、没有前导下划线 (_) 字符，长度上限为 32 个字符"));
                            // Attributes put earlier in this loop remain on the trace object, so a
                            // cached, running trace keeps them.
                            return;
                        }
                        trace.putAttribute(attr.getKey(), attr.getValue());
                    }
                }
                // 首次启动
                if (!cache) {
                    // Starts only a newly created trace, after its attributes are set, and caches
                    // it then, so a rejected attribute leaves no unstarted trace under this key.
                    trace.start();
                    traceMap.put(traceKey, trace);
                }
                // 成功回调
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildSuc());
            });
        } catch (Exception e) {
            // This is reached only if handing the task to the executor throws; the exception is
            // logged and the game gets no reply.
            FirebaseUtils.logException(e);
        }
    }

    @Override
    @BridgeMethod
    public void firebaseTraceEnd(String jsonParams, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        try {
            GameCore.EXECUTOR.execute(() -> {
                // 解析 json 数据
                FirebaseTraceModel traceModel;
                try {
                    traceModel = new Gson().fromJson(jsonParams, FirebaseTraceModel.class);
                } catch (JsonParseException e) {
                    // malformed JSON is answered as a parse failure below
                    traceModel = null;
                }
                // 合法性校验
                if (traceModel == null || TextUtils.isEmpty(traceModel.key)) {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName,
                            BridgeCallResult.buildParseDataFail());
                    return;
                }
                // 缓存不存在时直接返回
                if (traceMap == null){
                    // Unlike firebaseTraceStart, this check comes before key validation; either
                    // way the game gets no reply.
                    return;
                }
                // 处理 key
                String traceKey = traceModel.key.trim();
                // 代码跟踪记录的名称必须符合以下要求：没有前导空格或尾随空格、没有前导下划线 (_) 字符，长度上限为 100 个字符
                if (traceKey.startsWith("_") || traceKey.length() > 100) {
                    // The key is trimmed and validated as in firebaseTraceStart, so an end call
                    // matches a start call only when both trim to the same key.
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildFail("自定义代码跟踪记录的名称必须符合以下要求：没有前导空格或尾随空格、没有前导下划线 (_) 字符，长度上限为 100 个字符。"));
                    return;
                }
                // 停止 trace
                Trace trace = traceMap.get(traceKey);
                if (trace == null) {
                    // This is also reached for a second end with the same key, because a
                    // successful end removes the cached trace.
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildFail("没有对应的traceStart代码: " + traceKey));
                    return;
                }
                // 累加自定义指标
                if (traceModel.metricMap != null) {
                    for (Map.Entry<String, Long> metric : traceModel.metricMap.entrySet()) {
                        // Each value increments the named metric rather than replacing it, so a
                        // value of 3 adds 3 to that metric's current count before the trace stops.
                        trace.incrementMetric(metric.getKey(), metric.getValue());
                    }
                }
                // The trace is stopped and then removed, so a later firebaseTraceStart with this
                // key creates and starts a fresh trace instead of reusing a stopped one.
                trace.stop();
                // 清除缓存
                traceMap.remove(traceKey);

                // 成功回调
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethodName, BridgeCallResult.buildSuc());
            });
        } catch (Exception e) {
            // As in firebaseTraceStart, only a failed hand-off to the executor lands here, with no
            // reply to the game.
            FirebaseUtils.logException(e);
        }
    }

    @Override
    @BridgeMethod
    public void firebaseExceptionLog(String jsonParams, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        FirebaseUtils.sendException(jsonParams, callbackMethodName, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void obtainFirebaseDeepLink(String jsonParams, String callbackMethodName, NativeCallbacks nativeCallbacks) {
        // Delegates unchanged to FirebaseUtils.obtainDeepLink.
        FirebaseUtils.obtainDeepLink(jsonParams, callbackMethodName, nativeCallbacks);
    }
}
