package com.norrovex.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class PictureUrlInfo {
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("url")
    public String url;

    {
        fileName = "pic_" + System.currentTimeMillis() + ".jpg";
    }
}
