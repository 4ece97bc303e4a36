/*
 * Snapshot of memory figures read once when newInstance runs; the values do not refresh
 * afterwards.
 */
package com.norrovex.game.core.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.utils.MemoryUtils;

public class MemoryInfo {

    @SerializedName("totalMemory")
    public double totalMemory = 0D;
    /**
     * Serialized under the JSON key "maxMemory" while holding the value of
     * MemoryUtils.getAvailMemory.
     */
    @SerializedName("maxMemory")
    public double availMemory = 0D;
    @SerializedName("useMemory")
    public double useMemory = 0D;

    /**
     * Private, so newInstance is the only way to build one.
     */
    private MemoryInfo(Context context) {
        this.totalMemory = MemoryUtils.getTotalMemory(context);
        this.availMemory = MemoryUtils.getAvailMemory(context);
        this.useMemory = MemoryUtils.getMemory();
    }

    public static MemoryInfo newInstance(Context context) {
        return new MemoryInfo(context);
    }


}
