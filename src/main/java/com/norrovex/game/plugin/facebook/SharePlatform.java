/*
 * Names the share target that ShareMediaUtils uses to pick a content builder.
 */
package com.norrovex.game.plugin.facebook;

public enum SharePlatform {
    FACEBOOK,
    MESSENGER,
}
