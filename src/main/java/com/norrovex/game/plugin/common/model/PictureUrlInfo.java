package com.norrovex.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.atomic.AtomicInteger;

public class PictureUrlInfo {
    /**
     * Numbers the default names, so pictures parsed in the same millisecond keep apart.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();


    @SerializedName("fileName")
    public String fileName;
    @SerializedName("url")
    public String url;

    {
        // Gson uses the no-arg constructor, so this default is set first. A fileName present in
        // the JSON then overwrites it, e.g. "pic_<millis>_3.jpg" applies only when the field is
        // absent.
        fileName = "pic_" + System.currentTimeMillis() + "_" + COUNT.incrementAndGet() + ".jpg";
    }
}
