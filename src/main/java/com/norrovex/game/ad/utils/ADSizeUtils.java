/*
 * Loads the expected banner and dialog sizes from an asset JSON and resolves each vendor's
 * dimensions with fallbacks. The vendor setup reads the config once through getADSizeConfig,
 * getADExpectSizeOfVendor picks a vendor's entry, and the two size helpers turn that entry, which
 * may be null, into a width and height pair.
 */
package com.norrovex.game.ad.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.norrovex.adbase.type.ADVendorType;
import com.norrovex.game.ad.model.ADSize;
import com.norrovex.game.ad.model.ADSizeConfig;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.AssetsUtils;

public final class ADSizeUtils {

    /**
     * 解析广告尺寸配置文件
     */
    public static ADSizeConfig getADSizeConfig(Context context) {
        ADSizeConfig adSizeConfig;
        String content;
        // Any exception in this block switches to the bundled default asset, including the one
        // thrown below when the list is missing or empty.
        try {
            content = AssetsUtils.readAssetsString(context, "ad_size_adjust_config.json");
            Gson gson = new Gson();
            adSizeConfig = gson.fromJson(content, ADSizeConfig.class);
            if (adSizeConfig == null || adSizeConfig.expectInitSize == null || adSizeConfig.expectInitSize.isEmpty()) {
                throw new NullPointerException("解析外部广告尺寸配置文件失败，使用内部默认广告尺寸配置，因此可能造成广告尺寸显示异常");
            }
            GameCore.LOGGER.debug("读取外部广告尺寸配置文件成功：" + content);
        } catch (Exception e) {
            // The default asset's result is returned without the emptiness check applied above.
            content = AssetsUtils.readAssetsString(context, "ad_size_adjust_default_config.json");
            Gson gson = new Gson();
            adSizeConfig = gson.fromJson(content, ADSizeConfig.class);
            GameCore.LOGGER.debug("读取外部广告尺寸配置文件失败，使用默认广告尺寸配置：" + content);
        }
        return adSizeConfig;
    }

    /**
     * 获取指定广告供应商的预期广告尺寸，多个匹配时取最后一个
     */
    public static ADSize getADExpectSizeOfVendor(ADSizeConfig adSizeConfig, ADVendorType vendorType) {
        ADSize vendorADSize = null;
        // Returns null when nothing matches; the size helpers below then fall back to their
        // defaults.
        for (ADSize adSize : adSizeConfig.expectInitSize) {
            //忽略大小写匹配供应商类型
            if (vendorType.getVendor().equalsIgnoreCase(adSize.adType)) {
                vendorADSize = adSize;
            }
        }
        return vendorADSize;
    }

    /**
     * @param bannerADSize 预期的 Banner 广告尺寸
     * @param defaultWidth 默认 Banner 广告宽度
     * @param defaultHeight 默认 Banner 广告高度
     * @return 获取 banner 广告尺寸
     */
    public static int[] getBannerSize(ADSize bannerADSize, int defaultWidth, int defaultHeight) {
        // Index 0 holds the width and index 1 the height.
        int[] bannerSize = new int[2];
        // Each dimension falls back on its own: an entry with width 320 and height 0, given
        // defaults 1080 and 85, yields {320, 85}; a null entry yields the defaults.
        bannerSize[0] = bannerADSize != null && bannerADSize.bannerWidth > 0 ? bannerADSize.bannerWidth : defaultWidth;
        bannerSize[1] = bannerADSize != null && bannerADSize.bannerHeight > 0 ? bannerADSize.bannerHeight : defaultHeight;
        return bannerSize;
    }

    /**
     * @param dialogADSize 预期的 Dialog(视频插屏) 广告尺寸
     * @param defaultWidth 默认 Dialog 广告宽度
     * @param defaultHeight 默认 Dialog 广告高度
     * @return 获取 Dialog 广告尺寸
     */
    public static int[] getDialogSize(ADSize dialogADSize, int defaultWidth, int defaultHeight) {
        int[] dialogSize = new int[2];
        // Same rule as the banner case: a dialogWidth of 0 with default 240 gives 240.
        dialogSize[0] = dialogADSize != null && dialogADSize.dialogWidth > 0 ? dialogADSize.dialogWidth : defaultWidth;
        dialogSize[1] = dialogADSize != null && dialogADSize.dialogHeight > 0 ? dialogADSize.dialogHeight : defaultHeight;
        return dialogSize;
    }
}
