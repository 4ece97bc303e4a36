/*
 * Names the three keyboard modes; the constants carry no data.
 */
package com.norrovex.game.plugin.ui.type;

/**
 * 键盘类型：普通输入键盘、全屏编辑器、富文本编辑器
 */
public enum KeyboardType {
    COMMON_KEYBOARD,
    FULL_SCREEN_EDITOR,
    RICH_TEXT_EDITOR
}
