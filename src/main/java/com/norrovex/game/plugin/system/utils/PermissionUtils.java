/*
 * Handles a game request to check runtime permissions. It parses a JSON array of group keys and
 * expands them through PermissionType into Android permissions. It then requests these through
 * PermissionX on an invisible fragment supplied by the holder activity and reports to the game
 * through the engine bridge under the given method name. Bad input is reported as a failure, and a
 * completed or failed request is reported as a success carrying the grant result.
 */
package com.norrovex.game.plugin.system.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.system.enums.PermissionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtils {

    /**
     * 校验权限
     *
     * @param array
     * @param method
     */
    public static void checkPermission(String array, String method, final NativeCallbacks bridgeCallback) {

        // Malformed JSON is not caught here, so Gson throws before any bridge call is made.
        List<String> requestPermissionList = new Gson()
                .fromJson(array, new TypeToken<ArrayList<String>>() {
                }.getType());

        if (requestPermissionList == null || requestPermissionList.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(bridgeCallback, method, BridgeCallResult.buildFail("权限参数数组为空"));
            return;
        }
        List<String> androidPermissions = PermissionType.getDeclarePermissions(requestPermissionList);
        // Reached when no requested key matches a known group, for example ["bluetooth"].
        if (androidPermissions.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(bridgeCallback, method, BridgeCallResult.buildFail("映射原生权限组失败，错误的权限参数"));
            return;
        }
        GameCore.GLOBAL.obtainHolderActivity().launchPermission(GameCore.GLOBAL.obtainActivity(), invisibleFragment -> {
            try {
                PermissionX.init(invisibleFragment)
                        .permissions(androidPermissions)
                        .request((allGranted, grantedList, deniedList) -> {
                            // The fragment is released before the result is sent to the game.
                            GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(invisibleFragment);
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("allGranted", allGranted);
                            resultMap.put("grantedList", grantedList);
                            resultMap.put("deniedList", deniedList);
                            GameEngine.BRIDGE.nativeCallGame(bridgeCallback, method, BridgeCallResult.buildSuc(resultMap));
                        });
            } catch (Exception e) {
                // A failure while setting up the request is still reported as a success, with
                // allGranted false and no granted or denied lists.
                HashMap<String, Object> resultMap = new HashMap<>();
                resultMap.put("allGranted", false);
                GameEngine.BRIDGE.nativeCallGame(bridgeCallback, method, BridgeCallResult.buildSuc(resultMap));
                GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(invisibleFragment);
            }
        });
    }
}
