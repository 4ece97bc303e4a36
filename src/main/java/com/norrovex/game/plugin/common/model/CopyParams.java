/*
 * Holds the JSON parameters for copying one asset: its path inside assets and the destination file
 * path.
 */
package com.norrovex.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class CopyParams {
    @SerializedName("assetsPath")
    public String assetsPath;

    @SerializedName("targetFilePath")
    public String targetFilePath;
}
