package com.norrovex.game.plugin.ui.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

/**
 * 系统基础组件
 */
public interface UIApi {

    /**
     * 打开日期选择对话框
     */
    void openDatePickerDialog(String params, String callbackId, NativeCallbacks callback);

    /**
     * 展示自定义键盘
     */
    void showKeyboard(String params, ArrayList<String> callbackIds, NativeCallbacks callback);

    /**
     * 关闭自定义键盘
     */
    void hideKeyboard(String params, String callbackId, NativeCallbacks callback);
}
