package com.norrovex.game.plugin.ui.view.keyboard;

/**
 * Callbacks from a keyboard, each carrying the current input text.
 */
public interface IKeyboardListener {

    /**
     * 输入框内文本发生变化时回调
     *
     * @param content 内容
     */
    void onTextChangeCallback(String content);

    /**
     * 确认按钮回调
     *
     * @param content 确认文本
     */
    void onConfirm(String content);

    /**
     * 取消回调
     *
     * @param content 取消回调
     */
    void onCancel(String content);
}
