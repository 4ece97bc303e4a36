package com.norrovex.adbase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One configured ad slot read from JSON; the field names in JSON are the short SerializedName
 * keys.
 */
public class ADIdModel implements Serializable {
    private static final long serialVersionUID = -6148965293334256236L;

    /**
     * Defaults apply only when the key is missing in JSON.
     */
    @SerializedName("style")
    public String style = "0";
    @SerializedName("jump")
    public int jump = 0;
    @SerializedName("v")
    public float v = 0;
    @SerializedName("adType")
    public String adType;
    @SerializedName("adId")
    public String adId;

    /**
     * Gson builds the model through this constructor, so the defaults above apply to keys that
     * the JSON leaves out.
     */
    public ADIdModel() {
    }

    /**
     * Sets all five fields in one call; unlike the defaults above, style here can be null if null
     * is passed.
     */
    public ADIdModel(String adType, String adId, String style, int jump, float v) {
        this.adType = adType;
        this.adId = adId;
        this.style = style;
        this.jump = jump;
        this.v = v;
    }
}
