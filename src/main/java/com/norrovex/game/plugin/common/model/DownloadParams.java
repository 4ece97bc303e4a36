/*
 * Holds the JSON parameters for one file download: the source URL and the target path handed to
 * the downloader.
 */
package com.norrovex.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class DownloadParams {
    @SerializedName("url")
    public String url;

    @SerializedName("downloadDirectory")
    public String downloadDirectory;
}
