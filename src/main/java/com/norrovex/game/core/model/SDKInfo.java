/*
 * Plain SDK description without Gson name annotations; enable starts false.
 */
package com.norrovex.game.core.model;

public class SDKInfo {

    public String name;
    public String appId;
    public String secretKey;
    public String description;
    public String maven;
    public boolean enable = false;

}
