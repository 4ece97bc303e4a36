/*
 * Exposes native UI widgets to game code through bridge calls. Each bridge method parses its JSON
 * params with Gson, and a null result is answered at once with a parse-failure reply. The date
 * picker answers the caller's callback id with the chosen time in milliseconds under "timeStamp".
 * The custom keyboard is shown and hidden through the shared KeyboardManager instance, which
 * receives the whole list of callback ids.
 */
package com.norrovex.game.plugin.ui;

import android.app.Application;

import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.ui.api.UIApi;
import com.norrovex.game.plugin.ui.dialog.DatePickerDialog;
import com.norrovex.game.plugin.ui.model.DatePickerParams;
import com.norrovex.game.plugin.ui.model.KeyboardParams;
import com.norrovex.game.plugin.ui.view.keyboard.KeyboardBuilder;
import com.norrovex.game.plugin.ui.view.keyboard.KeyboardManager;

import java.util.ArrayList;
import java.util.HashMap;

public class UIPlugin extends EngineWorker implements UIApi {

    @Override
    public void initEngine(Application application) {
        // The parent setup runs before the load message, so the message is logged only after it
        // has returned.
        super.initEngine(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_UI.name));
    }

    /**
     * 打开日期选择对话框
     */
    @BridgeMethod
    @Override
    public void openDatePickerDialog(String params, String callbackId, NativeCallbacks callback) {
        DatePickerParams param = new Gson().fromJson(params, DatePickerParams.class);
        if (param == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, callbackId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // The reply is sent only from the dialog's confirm path; cancelling closes the dialog
        // without answering this callback id.
        DatePickerDialog dialog = new DatePickerDialog(GameCore.GLOBAL.obtainActivity(), param, date -> {
            HashMap<String, Object> body = new HashMap<>();
            body.put("timeStamp", date);
            GameEngine.BRIDGE.nativeCallGame(callback, callbackId, BridgeCallResult.buildSuc(body));
        });
        dialog.show();
    }

    /**
     * 展示自定义键盘
     */
    @BridgeMethod
    @Override
    public void showKeyboard(String params, ArrayList<String> callbackIds, NativeCallbacks callback) {
        KeyboardParams param = new Gson().fromJson(params, KeyboardParams.class);
        if (param == null) {
            // Only the first callback id receives the parse failure, so the list must hold at
            // least one entry.
            GameEngine.BRIDGE.nativeCallGame(callback, callbackIds.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }
        KeyboardBuilder builder = KeyboardBuilder.newBuilder(param);
        KeyboardManager.getInstance().showKeyboard(builder, callbackIds, callback);
    }

    /**
     * 关闭自定义键盘
     */
    @BridgeMethod
    @Override
    public void hideKeyboard(String params, String callbackId, NativeCallbacks callback) {
        // The params and callback are not used, and no reply is sent back to the game.
        KeyboardManager.getInstance().hideKeyboard();
    }
}
