/*
 * Builds the ordered list of ad vendors handed to the SDK builder. initDynamicVendor loads the
 * size config once, stores it in the repository under "ad_size_configs", then calls one helper per
 * plugin in a fixed order. Each helper adds a vendor only when its plugin entry exists and is
 * enabled, so the list order follows the call order, not the map. Each vendor gets its plugin's
 * app id plus banner and dialog sizes from its size entry; the defaults are screen width by a
 * fixed height and a fixed dialog size.
 */
package com.norrovex.game.ad.utils;

import android.app.Application;
import android.content.Context;

import com.norrovex.adbase.builder.ADVendorBuilder;
import com.norrovex.adbase.builder.IVendor;
import com.norrovex.adbase.type.ADVendorType;
import com.norrovex.adbase.util.StarryUtils;
import com.norrovex.game.ad.model.ADSize;
import com.norrovex.game.ad.model.ADSizeConfig;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.engine.enums.GamePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADVendorUtils {

    /**
     * 根据插件配置与广告尺寸配置，按顺序组装已启用的广告供应商
     */
    public static List<IVendor> initDynamicVendor(HashMap<String, SDKInfo> plugins) {
        Application application = GameCore.GLOBAL.obtainApplication();
        // The asset is read once here; getADSizeConfig falls back to the default asset on failure.
        ADSizeConfig adSizeConfig = ADSizeUtils.getADSizeConfig(application);
        // Stored under this key before any vendor is built; the same object serves all the lookups
        // below.
        GameCore.REPOSITORIES.save("ad_size_configs", adSizeConfig);
        // Starts empty; if no plugin is enabled, an empty list is returned.
        ArrayList<IVendor> vendors = new ArrayList<>();

        //穿山甲 非 GM, 添加
        initCSJVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_CSJ.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.CSJ));

        //广点通
        initGDTVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_GDT.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GDT));
        // The GDT and GDT group plugins both add a vendor typed GDT that shares the GDT size
        // entry, so enabling both yields two GDT vendors, each with its own app id.
        initGDTVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_GDT_GROUP.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GDT));

        //快手
        initKSVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_KS.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.KUAI_SHOU));

        //百度
        initBaiDuVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_BD.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.BAI_DU));

        //YKY
        initYKYVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_YKY.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.YKY));
        //谷歌
        initAdmobVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_ADMOB.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.ADMOB));

        //GroMore
        initGroMoreVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_GROMORE.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GROMORE));

        //GroMore 穿山甲 GM 添加
        initGroMoreCSJVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_GROMORE_CSJ.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GROMORE));

        //GroMore GDT GM
        initGroMoreGDTVendor(plugins.get(GamePlugin.GAME_PLUGIN_AD_GROMORE_GDT.name), vendors,
                ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GROMORE));

        // The three GroMore-related calls above all pass the GROMORE size entry, so the GroMore
        // CSJ and GDT vendors take their sizes from it rather than from the CSJ or GDT entries.
        return vendors;
    }

    /**
     * 初始化穿山甲广告
     */
    private static void initCSJVendor(SDKInfo csjSDKInfo, ArrayList<IVendor> vendors, ADSize csjExpectSize) {
        // A missing plugin entry and a disabled one both skip this vendor, leaving the list
        // unchanged.
        if (csjSDKInfo != null && csjSDKInfo.enable) {
            // The context is needed only to read the screen width for the banner default.
            Context context = GameCore.GLOBAL.obtainApplication();
            // With no positive values in the CSJ entry, a 1080-wide screen gives a 1080 by 85
            // banner and a 240 by 160 dialog.
            int[] bannerSize = ADSizeUtils.getBannerSize(csjExpectSize, StarryUtils.getScreenWidth(context), 85);
            int[] dialogSize = ADSizeUtils.getDialogSize(csjExpectSize, 240, 160);
            // Typed CSJ, the same type initGroMoreCSJVendor uses, so enabling both plugins adds
            // two CSJ vendors.
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(csjSDKInfo.appId)
                    .setAdVendorType(ADVendorType.CSJ)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * 封装到 GM 后，需要同时处理穿山甲平台
     */
    private static void initGroMoreCSJVendor(SDKInfo gmCSJSDKInfo, ArrayList<IVendor> vendors, ADSize csjExpectSize) {
        // Same defaults as initCSJVendor, but the size entry passed in is the GroMore one.
        if (gmCSJSDKInfo != null && gmCSJSDKInfo.enable) {
            Context context = GameCore.GLOBAL.obtainApplication();
            int[] bannerSize = ADSizeUtils.getBannerSize(csjExpectSize, StarryUtils.getScreenWidth(context), 85);
            int[] dialogSize = ADSizeUtils.getDialogSize(csjExpectSize, 240, 160);
            // The app id comes from the GroMore CSJ plugin entry, while the vendor is typed as
            // plain CSJ.
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(gmCSJSDKInfo.appId)
                    .setAdVendorType(ADVendorType.CSJ)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * Called twice, for the GDT and GDT group plugins, each adding its own vendor when enabled.
     */
    private static void initGDTVendor(SDKInfo gdtSDKInfo, ArrayList<IVendor> vendors, ADSize gdtExpectSize) {
        if (gdtSDKInfo != null && gdtSDKInfo.enable) {
            Application application = GameCore.GLOBAL.obtainApplication();
            // Same defaults as CSJ: screen width by 85 for the banner, 240 by 160 for the dialog.
            int[] bannerSize = ADSizeUtils.getBannerSize(gdtExpectSize, StarryUtils.getScreenWidth(application), 85);
            int[] dialogSize = ADSizeUtils.getDialogSize(gdtExpectSize, 240, 160);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(gdtSDKInfo.appId)
                    .setAdVendorType(ADVendorType.GDT)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * 封装到 GM 后，需要同时处理广点通平台
     */
    private static void initGroMoreGDTVendor(SDKInfo gdtSDKInfo, ArrayList<IVendor> vendors, ADSize gdtExpectSize) {
        // Builds the same shape as initGDTVendor and is typed GDT, but it receives the GroMore
        // size entry.
        if (gdtSDKInfo != null && gdtSDKInfo.enable) {
            Application application = GameCore.GLOBAL.obtainApplication();
            int[] bannerSize = ADSizeUtils.getBannerSize(gdtExpectSize, StarryUtils.getScreenWidth(application), 85);
            int[] dialogSize = ADSizeUtils.getDialogSize(gdtExpectSize, 240, 160);
            // The app id comes from the GroMore GDT plugin entry, so this vendor can differ from
            // the plain GDT one only by app id and sizes.
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(gdtSDKInfo.appId)
                    .setAdVendorType(ADVendorType.GDT)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * 获取快手SDK广告
     */
    private static void initKSVendor(SDKInfo ksSDKInfo, ArrayList<IVendor> vendors, ADSize ksExpectSize) {
        // Kuaishou uses the tallest defaults of all the vendors.
        if (ksSDKInfo != null && ksSDKInfo.enable) {
            Application application = GameCore.GLOBAL.obtainApplication();
            // The banner falls back to screen width by 170, twice the CSJ height.
            int[] bannerSize = ADSizeUtils.getBannerSize(ksExpectSize, StarryUtils.getScreenWidth(application), 170);
            // The dialog falls back to 700 by 600 unless the Kuaishou entry gives positive values.
            int[] dialogSize = ADSizeUtils.getDialogSize(ksExpectSize, 700, 600);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(ksSDKInfo.appId)
                    .setAdVendorType(ADVendorType.KUAI_SHOU)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * 初始化百度SDK广告
     */
    private static void initBaiDuVendor(SDKInfo baiDuSDKInfo, ArrayList<IVendor> vendors, ADSize baiDuExpectSize) {
        // Baidu falls back to a screen-width by 170 banner and a 300 by 200 dialog.
        if (baiDuSDKInfo != null && baiDuSDKInfo.enable) {
            Application application = GameCore.GLOBAL.obtainApplication();
            // A Baidu entry with bannerHeight 120 and no width gives screen width by 120.
            int[] bannerSize = ADSizeUtils.getBannerSize(baiDuExpectSize, StarryUtils.getScreenWidth(application), 170);
            int[] dialogSize = ADSizeUtils.getDialogSize(baiDuExpectSize, 300, 200);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(baiDuSDKInfo.appId)
                    .setAdVendorType(ADVendorType.BAI_DU)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * 初始化 GroMore 广告
     */
    private static void initGroMoreVendor(SDKInfo gmSDKInfo, ArrayList<IVendor> vendors, ADSize gmExpectSize) {
        // GroMore uses the same defaults as Baidu: a screen-width by 170 banner and a 300 by 200
        // dialog.
        if (gmSDKInfo != null && gmSDKInfo.enable) {
            Application application = GameCore.GLOBAL.obtainApplication();
            int[] bannerSize = ADSizeUtils.getBannerSize(gmExpectSize, StarryUtils.getScreenWidth(application), 170);
            int[] dialogSize = ADSizeUtils.getDialogSize(gmExpectSize, 300, 200);
            // Typed GROMORE; this is the same plugin whose enable flag also sets isUseGroMoreBuild
            // on the SDK builder.
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(gmSDKInfo.appId)
                    .setAdVendorType(ADVendorType.GROMORE)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * 初始化 YKY 广告
     */
    private static void initYKYVendor(SDKInfo ykySDKInfo, ArrayList<IVendor> vendors, ADSize ykyExpectSize) {
        // YKY pairs the short 85 banner height with the 300 by 200 dialog.
        if (ykySDKInfo != null && ykySDKInfo.enable) {
            Application application = GameCore.GLOBAL.obtainApplication();
            int[] bannerSize = ADSizeUtils.getBannerSize(ykyExpectSize, StarryUtils.getScreenWidth(application), 85);
            int[] dialogSize = ADSizeUtils.getDialogSize(ykyExpectSize, 300, 200);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(ykySDKInfo.appId)
                    .setAdVendorType(ADVendorType.YKY)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    /**
     * 初始化 Admob 广告
     */
    private static void initAdmobVendor(SDKInfo admobSDKInfo, ArrayList<IVendor> vendors, ADSize admobExpectSize) {
        // Admob uses the same defaults as YKY: a screen-width by 85 banner and a 300 by 200
        // dialog.
        if (admobSDKInfo != null && admobSDKInfo.enable) {
            Application application = GameCore.GLOBAL.obtainApplication();
            int[] bannerSize = ADSizeUtils.getBannerSize(admobExpectSize, StarryUtils.getScreenWidth(application), 85);
            int[] dialogSize = ADSizeUtils.getDialogSize(admobExpectSize, 300, 200);
            // Added last among the direct vendors, just before the three GroMore-related ones.
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(admobSDKInfo.appId)
                    .setAdVendorType(ADVendorType.ADMOB)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }
}
