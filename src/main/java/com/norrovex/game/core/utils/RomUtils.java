/*
 * Recognizes device system families by comparing each candidate name, ignoring case, against both
 * manufacturer and brand; several checks accept more than one name.
 */
package com.norrovex.game.core.utils;

import android.os.Build;

/**
 * 按 Build 的厂商和品牌判断手机系统
 */
public class RomUtils {

    private static boolean is(String... names) {
        for (String name : names) {
            // A match on either field is enough, so a device that reports a sub-brand only in
            // BRAND still passes; the first matching name returns at once.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo", "realme");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean is360() {
        return is("360", "qiku");
    }

    public static boolean isGoogle() {
        return is("google");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isLenovo() {
        return is("lenovo");
    }

    public static boolean isOneplus() {
        return is("oneplus");
    }
}
