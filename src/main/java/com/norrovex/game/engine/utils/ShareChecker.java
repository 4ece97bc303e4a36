/*
 * Validates share requests from the game before native sharing runs. Each check reports a failure
 * to the game through GameEngine.BRIDGE.nativeCallGame and tells the caller, by its return value,
 * whether to go on. parseShareMedia returns null on failure and the two emptiness checks return
 * true, while checkLocalPath returns false.
 */
package com.norrovex.game.engine.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrovex.game.core.entities.ShareMedia;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;

import java.util.List;

public class ShareChecker {

    public static ShareMedia parseShareMedia(String callParams, String methodId, NativeCallbacks callbacks) {

        Gson gson = new Gson();
        // Gson returns null for null or empty input, which is reported as a parse failure rather
        // than as empty data; malformed JSON throws instead.
        ShareMedia shareMedia = gson.fromJson(callParams, ShareMedia.class);
        if (shareMedia == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodId, BridgeCallResult.buildParseDataFail());
            return null;
        }
        return shareMedia;
    }

    /**
     * Returns true when the caller should stop, having already sent the empty-data error; requestData
     * is not used.
     */
    public static boolean checkEmptyMedia(Object obj, String requestData, String methodId, NativeCallbacks callbacks) {
        if (obj == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodId, BridgeCallResult.buildEmptyDataFail());
            return true;
        } else
            return false;
    }

    public static boolean checkMultiMediaEmpty(List<String> resources, String requestData, String methodId, NativeCallbacks callbacks) {
        // Only the first entry is checked, so ["", "a.png"] fails while ["a.png", ""] passes.
        if (resources == null || resources.isEmpty() || TextUtils.isEmpty(resources.get(0))) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodId, BridgeCallResult.buildEmptyDataFail());
            return true;
        } else
            return false;
    }

    public static boolean checkLocalPath(String resource, String requestData, String methodId, NativeCallbacks callbacks) {
        // The prefix test catches both http and https URLs, and an empty resource is refused with
        // the same message.
        if (TextUtils.isEmpty(resource) || resource.startsWith("http")) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodId, BridgeCallResult.buildFail("不支持分享 http 图片资源，请使用本地图片资源"));
            return false;
        }
        return true;
    }
}
