/*
 * Picks a wallpaper operator from the ROM type reported by GameCore. Four vendor ROM types get
 * their own operator and every other value falls back to SystemWallpaperCompat, with a new
 * instance built on each call.
 */
package com.norrovex.game.plugin.system.wallpaper;

import com.norrovex.game.core.GameCore;

/**
 * <pre>
 *     desc   : 生产对应的WallpaperOperator实例
 * </pre>
 */
public class WallpaperFactory {

    /**
     * 根据当前机型生成WallpaperOperator
     */
    public static WallpaperOperator newWallpaperOperator() {
        switch (GameCore.GLOBAL.getRomType()) {
            case VIVO:
                return new VIVOWallpaperCompat();
            case HUAWEI:
                return new HuaWeiWallpaperCompat();
            case OPPO:
                return new OPPOWallpaperCompat();
            case XIAOMI:
                return new XiaoMiWallpaperCompat();
            default:
                return new SystemWallpaperCompat();
        }
    }

}
