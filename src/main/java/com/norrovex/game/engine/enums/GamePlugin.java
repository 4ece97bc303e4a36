/*
 * Catalogue of framework plugins. Each constant pairs a plugin name with the fully qualified class
 * that GamePluginChain instantiates, plus a PluginInitType saying when it starts. allPlugins picks
 * the ordered subset to load. Constants left out of that array are not loaded through it, which
 * covers 15 of the 38 constants.
 */
package com.norrovex.game.engine.enums;

/**
 * 框架插件加载配置枚举
 */
public enum GamePlugin {

    /**核心框架**/
    GAME_CORE("game_core", "", PluginInitType.DEFAULT),
    /**
     * Core and ad-SDK entries carry an empty class name and DEFAULT type. None of them appears in
     * allPlugins, so none is passed to Class.forName through it.
     */
    GAME_ENGINE("game_engine", "", PluginInitType.DEFAULT),
    /**广告**/
    GAME_PLUGIN_AD_BASE("plugin_ad_base", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GROMORE("plugin_ad_gromore", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GROMORE_CSJ("plugin_ad_gromore_csj", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GROMORE_GDT("plugin_ad_gromore_gdt", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_CSJ("plugin_ad_csj", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GDT("plugin_ad_gdt", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GDT_GROUP("plugin_ad_gdt_group", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_YKY("plugin_ad_yky", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_KS("plugin_ad_ks", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_BD("plugin_ad_bd", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_ADMOB("plugin_ad_admob", "", PluginInitType.DEFAULT),

    /**联运: 需要立即初始化**/
    GAME_PLUGIN_UNION_HUAWEI("plugin_union_huawei", "com.norrovex.game.plugin.union.huawei.PluginHuaWeiUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_OPPO("plugin_union_oppo", "com.norrovex.game.plugin.union.oppo.PluginOPPOUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_OPPO_OVERSEE("plugin_union_oppo_oversea", "com.norrovex.game.plugin.union.oversee.oppo.PluginOPPOOverseaUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_VIVO("plugin_union_vivo", "com.norrovex.game.plugin.union.vivo.PluginVIVOUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_VIVO_OVERSEE("plugin_union_vivo_oversea", "com.norrovex.game.plugin.union.oversea.vivo.PluginVIVOUnion", PluginInitType.IMMEDIATELY),

    /**广告插件**/
    GAME_PLUGIN_AD("plugin_ad_loader", "com.norrovex.game.ad.ADLoaderPlugin", PluginInitType.AFTER_AGREE_PRIVACY),

    /**其他的子项目插件**/
    GAME_PLUGIN_COMMON("plugin_common", "com.norrovex.game.plugin.common.CommonPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_SYSTEM("plugin_system", "com.norrovex.game.plugin.system.SystemPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_UI("plugin_ui", "com.norrovex.game.plugin.ui.UIPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    /**
     * The only class name outside the com.norrovex packages, so the class must be on the classpath
     * under that exact name for reflection to find it.
     */
    GAME_PLUGIN_GALLERY("plugin_gallery", "com.soldalin.gallery.PluginGallery", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_QINIU("plugin_qiniu", "com.norrovex.game.plugin.qiniu.QiNiuPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_QQ("plugin_qq", "com.norrovex.game.plugin.qq.QQPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_SINA("plugin_sina", "com.norrovex.game.plugin.sina.SinaPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_TIKTOK("plugin_tiktok", "com.norrovex.game.plugin.tiktok.TikTokPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_KWAI("plugin_kwai", "com.norrovex.game.plugin.kwai.KwaiPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_WECHAT("plugin_wechat", "com.norrovex.game.plugin.wechat.WeChatPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    /**
     * IMMEDIATELY and AFTER_AGREE_PRIVACY entries are mixed in this group and in allPlugins, so
     * list order does not group plugins by start type.
     */
    GAME_PLUGIN_FIREBASE("plugin_firebase", "com.norrovex.game.plugin.firebase.FirebasePlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_FACEBOOK("plugin_facebook", "com.norrovex.game.plugin.facebook.FacebookPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_APPSFLYER("plugin_appsflyer", "com.norrovex.game.plugin.appsflyer.AppsFlyerPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_WORK_MANAGER("plugin_workmanager", "com.norrovex.game.plugin.workmanager.PluginWorkManager", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_ALIYUN("plugin_aliyun", "com.norrovex.game.plugin.aliyun.PluginAliYun", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_AWS("plugin_aws", "com.norrovex.game.plugin.aws.PluginAWS", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_TENJIN("plugin_tenjin", "com.norrovex.game.plugin.tenjin.TenjinPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_GAME_ANALYTICS("plugin_gameanalytics", "com.norrovex.game.plugin.gameanalytics.GameAnalyticsPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_GOOGLE_PAY("plugin_googlepay", "com.norrovex.game.plugin.googlepay.GooglePayPlugin", PluginInitType.IMMEDIATELY);


    /**
     * 插件名称
     */
    public String name;

    /**
     * 子项目对应的插件类名
     *
     * <p>例子 :
     * com.norrovex.game.plugin.example.ExamplePlugin
     */
    public String plugin;

    /**
     * The chain code here never reads this value. It takes effect only where other code checks it.
     */
    public PluginInitType initType;

    GamePlugin(String name, String plugin, PluginInitType initType) {
        this.name = name;
        this.plugin = plugin;
        this.initType = initType;
    }

    /**
     * Returns a new array on every call, holding 23 of the 38 constants in load order:
     * GAME_PLUGIN_AD first and GAME_PLUGIN_UNION_OPPO_OVERSEE last. Adding a plugin means adding
     * its constant here, since unlisted constants are skipped.
     */
    public static GamePlugin[] allPlugins() {
        return new GamePlugin[]{
                // 将要加载的插件写下面, 没写的默认不加载
                GAME_PLUGIN_AD,
                GAME_PLUGIN_FIREBASE,
                GAME_PLUGIN_COMMON,
                GAME_PLUGIN_SYSTEM,
                GAME_PLUGIN_FACEBOOK,
                GAME_PLUGIN_QQ,
                GAME_PLUGIN_SINA,
                GAME_PLUGIN_WECHAT,
                GAME_PLUGIN_TIKTOK,
                GAME_PLUGIN_KWAI,

                GAME_PLUGIN_GALLERY,
                GAME_PLUGIN_QINIU,

                GAME_PLUGIN_UI,

                GAME_PLUGIN_APPSFLYER,

                GAME_PLUGIN_GOOGLE_PAY,

                GAME_PLUGIN_TENJIN,
                GAME_PLUGIN_GAME_ANALYTICS,
                GAME_PLUGIN_UNION_HUAWEI,
                GAME_PLUGIN_WORK_MANAGER,
                GAME_PLUGIN_ALIYUN,
                GAME_PLUGIN_AWS,

                GAME_PLUGIN_UNION_OPPO,
                GAME_PLUGIN_UNION_OPPO_OVERSEE,

        };
    }
}
