/*
 * Gson shape of a call from the game: the native method to run, its parameters as raw JSON text,
 * the callback names to answer on, and a urlEncoder flag.
 */
package com.norrovex.game.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Description 交互任务
 */
public class BridgeCallTask {

    @SerializedName("callNativeMethod")
    public String callNativeMethod;
    @SerializedName("callParams")
    public String callParams;
    @SerializedName("nativeCallbackMethod")
    public ArrayList<String> nativeCallbackMethod;
    @SerializedName("urlEncoder")
    public boolean urlEncoderEnable;
}
