/*
 * Generic Gson envelope of a server reply: code, msg and a data payload typed by T.
 */
package com.norrovex.game.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端通用返回结构
 */
public class BaseResponse<T> {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public T data;
}
