/*
 * An annotation type whose string constants name remote config keys; SOURCE retention keeps the
 * annotation out of compiled classes.
 */
package com.norrovex.adbase.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RemoteConfigKey {
    String CV = "cv";
    String SV = "sv";
    String TADV = "tadv";
    String DAY_TIME = "daytime";
}
