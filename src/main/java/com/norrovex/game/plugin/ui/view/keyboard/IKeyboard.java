package com.norrovex.game.plugin.ui.view.keyboard;

/**
 * Contract every keyboard implementation follows; KeyboardManager drives it through these calls.
 */
public interface IKeyboard {

    /**
     * 显示键盘
     *
     * @param builder 输入键盘参数
     */
    void showKeyboard(KeyboardBuilder builder);

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    /**
     * 添加输入监听
     *
     * @param keyboardListener 键盘监听
     */
    void setKeyboardListener(IKeyboardListener keyboardListener);

    /**
     * 判断键盘是否展示
     *
     * @return 布尔值
     */
    boolean isShown();
}
