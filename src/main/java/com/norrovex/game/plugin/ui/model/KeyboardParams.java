package com.norrovex.game.plugin.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义键盘参数
 */
public class KeyboardParams {

    /**
     * 键盘类型
     */
    @SerializedName("keyboardType")
    public int keyboardType = 6;

    /**
     * 输入类型
     */
    @SerializedName("inputType")
    public int inputType = 1;

    /**
     * 提示文本
     */
    @SerializedName("hint")
    public String hint = "请输入内容";

    /**
     * 初始化内容
     */
    @SerializedName("content")
    public String content = "";

    /**
     * 自动添加的文字(eg: %)
     */
    @SerializedName("customInput")
    public String customInput = "";

    /**
     * 最大输入字符数量
     */
    @SerializedName("limitWorld")
    public int limitWorld = 100;

    /**
     * 最大行数
     */
    @SerializedName("maxLine")
    public int maxLine = -1;

    /**
     * 是否单行模式
     */
    @SerializedName("singleLine")
    public boolean singleLine = false;

    /**
     * 蒙层透明度
     */
    @SerializedName("maskAlpha")
    public float maskAlpha = 0.4F;

    /**
     * 蒙层色值(16进制 eg：#000000)
     */
    @SerializedName("maskColor")
    public String maskColor = "#000000";

    /**
     * 按钮色值(16进制 eg：#000000)
     */
    @SerializedName("buttonColor")
    public String buttonColor = "#333333";
}
