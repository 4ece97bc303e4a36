/*
 * Gson model of shared content: mediaType selects which of the three nested media objects is
 * meant, and the is-methods test it.
 */
package com.norrovex.game.core.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分享媒体：mediaType 为 picture、video 或 web
 */
public class ShareMedia {

    @SerializedName("mediaType")
    public String mediaType;

    @SerializedName("pictureMedia")
    public PictureMedia pictureMedia;

    @SerializedName("videoMedia")
    public VideoMedia videoMedia;

    @SerializedName("webMedia")
    public WebMedia webMedia;

    public boolean isPictureMedia() {
        // Exact, case-sensitive match with the constant first, so a null or "Picture" mediaType
        // makes all three checks false.
        return "picture".equals(mediaType);
    }

    public boolean isVideoMedia() {
        return "video".equals(mediaType);
    }

    public boolean isWebMedia() {
        return "web".equals(mediaType);
    }

    /**
     * The nested holders carry URI strings, or, for web links, a title, description, URL and
     * thumbnail.
     */
    public static class PictureMedia {
        @SerializedName("pictureUris")
        public List<String> pictureUris;
    }

    public static class VideoMedia {
        @SerializedName("videoUris")
        public List<String> videoUris;
    }

    public static class WebMedia {
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("webUrl")
        public String webUrl;
        @SerializedName("thumbUri")
        public String thumbUri;
    }
}
