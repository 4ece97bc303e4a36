/*
 * Builds the JSON strings sent back to the game engine after a native call. Every builder ends in
 * buildCodeMsg(String, String, Object), which fills a BridgeCallResult and serializes it with
 * Gson. Success uses code "1" with msg "success", and generic failures use "-1". Fixed negative
 * codes mark the cancel, unsupported, unknown-method and not-installed cases. When the configured
 * engine is Cocos, the JSON is escaped once more so it can sit inside a string literal.
 */
package com.norrovex.game.engine.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.enums.EngineType;
import com.norrovex.game.core.enums.ErrorResult;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Description 原生回调状态结构
 */
public class BridgeCallResult {

    /**
     * Carried as text even though most builders pass an int, which is turned into its decimal
     * string, so 1 serializes as "1".
     */
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Object data;
    @SerializedName("urlEncoder")
    public boolean urlEncoder;

    public static String buildBoolean(boolean flag) {
        if (flag) return buildSuc();
        else return buildFail();
    }

    public static String buildSuc(Object data) {
        return buildCodeMsg(1, "success", data);
    }

    public static String buildSuc() {
        return buildSuc(null);
    }

    public static String buildFail(String msg) {
        return buildCodeMsg(-1, msg);
    }

    /**
     * A non-empty cause message wins, so wrapped exceptions report the underlying reason: a
     * wrapper whose cause says "timeout" yields msg "timeout". Without a usable cause,
     * e.getMessage() is used even if it is null.
     */
    public static String buildFail(Throwable e) {
        if (e == null) {
            return buildFail();
        } else if (e.getCause() != null && !TextUtils.isEmpty(e.getCause().getMessage()))
            return buildFail(e.getCause().getMessage());
        else
            return buildFail(e.getMessage());
    }

    public static String buildLackParamFail(String args) {
        return buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", args));
    }

    public static String buildFail() {
        return buildFail("fail");
    }

    public static String buildCancelFail() {
        return buildCodeMsg(-110011, "cancel");
    }

    public static String buildCodeMsg(int code, String msg, Object data) {
        return buildCodeMsg(String.valueOf(code), msg, data);
    }

    public static String buildCodeMsg(int code, String msg) {
        return buildCodeMsg(String.valueOf(code), msg);
    }

    public static String buildCodeMsg(String code, String msg) {
        return buildCodeMsg(code, msg, null);
    }

    /**
     * With a default Gson, a null msg or data is left out of the JSON rather than written as null,
     * so buildSuc() gives {"code":"1","msg":"success","urlEncoder":false}.
     */
    public static String buildCodeMsg(String code, String msg, Object data) {
        BridgeCallResult callResult = new BridgeCallResult();
        callResult.code = code;
        callResult.msg = msg;
        callResult.data = data;

        // cocos 需要对 json 转义
        if (GameCore.GLOBAL.getEngineType() == EngineType.Cocos) {
            // escapeJson turns each quote into \" and each backslash into \\, so {"code":"1"} is
            // returned as {\"code\":\"1\"}.
            return StringEscapeUtils.escapeJson(new Gson().toJson(callResult));
        }
        return new Gson().toJson(callResult);
    }

    public static String buildSDKNotSupport() {
        return buildCodeMsg("-777", "android sdk not support");
    }

    public static String buildParseDataFail() {
        return buildCodeMsg(ErrorResult.ERROR_JSON_PARSE.code, "cocos | unity 传递给原生的交互参数无法解析，请检查参数问题是否正确");
    }

    public static String buildEmptyDataFail() {
        return buildCodeMsg(ErrorResult.ERROR_JSON_PARSE.code, "cocos | unity 传递给原生的交互参数为空");
    }

    public static String buildNotMethodFail() {
        return buildCodeMsg("-888", "没有找到该交互方法");
    }

    public static String buildNotInstalledFail() {
        return buildCodeMsg("-999", "not installed");
    }

}
