/*
 * Device system families; RomUtils has one check for each constant except OTHER.
 */
package com.norrovex.game.core.enums;

/**
 * 手机厂商系统类型
 */
public enum RomType {
    HUAWEI, VIVO, OPPO, XIAOMI, ROM_360, GOOGLE, SAMSUNG, MEIZU, LENOVO, ONE_PLUS, OTHER
}
