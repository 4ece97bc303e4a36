/*
 * Routes each ad request to a loader chosen by the builder's ad type. It first checks that the
 * callback implements the interface that type reports through, and, for types shown in a view,
 * that the builder's container reference still holds a view. Plain types build a new loader per
 * call and start loading at once. Preload types keep their loader in a field of the single shared
 * instance. The matching render type later reuses that loader if its preload succeeded; otherwise
 * it rewrites the builder's type to the plain form and dispatches again.
 */
package com.norrovex.adbase.loader;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADBannerCallback;
import com.norrovex.adbase.callback.ADInsertCallback;
import com.norrovex.adbase.callback.ADSplashCallback;
import com.norrovex.adbase.callback.ADVideoCallback;
import com.norrovex.adbase.callback.BaseADCallback;
import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.type.ADType;

/**
 * One instance serves the whole process, so the preload fields below are shared by every caller: a
 * preload started by one screen can be rendered by another.
 */
public class ADLoader {

    /**
     * volatile makes the fully constructed instance visible to other threads once written, which
     * the unlocked first null check in getInstance relies on.
     */
    private volatile static ADLoader instance;
    /**
     * Each preload field holds at most one pending loader per ad kind. A new PRELOAD request
     * replaces it, and a RENDER request that reuses it sets it back to null, so one preloaded ad
     * is rendered once.
     */
    private ADPreloadVideoLoader preloadVideoLoader;
    private ADPreloadBannerLoader preloadBannerLoader;
    private ADPreloadDialogLoader preloadDialogLoader;
    private ADPreloadInsertScreen preloadInsertScreen;
    private ADPreloadOfferWallLoader preloadOfferWallLoader;

    /**
     * Private so that instances come only from getInstance.
     */
    private ADLoader() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static ADLoader getInstance() {
        if (instance == null) {
            synchronized (ADLoader.class) {
                if (instance == null) {
                    instance = new ADLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Only delegates to loadAD on the calling thread; the render fallbacks re-enter through here
     * after rewriting the ad type.
     */
    public <Callback extends BaseADCallback> void loadADAsync(AdParamsBuilder adParamsBuilder, Callback callback) {
        loadAD(adParamsBuilder, callback);
    }

    /**
     * Validation failures throw IllegalArgumentException synchronously, before any loader is
     * created or any field is changed, while load results arrive through the callback. A null ad
     * type makes the enum switch throw NullPointerException, and any type without a case below
     * returns without calling the callback.
     */
    private <Callback extends BaseADCallback> void loadAD(AdParamsBuilder adParamsBuilder, Callback callback) {
        if (adParamsBuilder == null) {
            throw new IllegalArgumentException("adParamsBuilder must not be null");
        }
        ADType adType = adParamsBuilder.getAdType();
        switch (adType) {
            case SPLASH:
                if (!(callback instanceof ADSplashCallback)) {
                    throw new IllegalArgumentException("splash ad callback must instanceof ADSplashCallback");
                }
                // A container reference whose view has already been collected counts as missing,
                // so the view must still be reachable when the request is made.
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("splash ad need AdParamsBuilder.setContainer(view)");
                }
                ADSplashLoader splashLoader = new ADSplashLoader(adParamsBuilder);
                // false marks a first attempt; ADOfferWallLoader and ADPreloadBannerLoader pass
                // true only when retrying after a vendor error, to ask the strategy for the next
                // entry.
                splashLoader.loadSplashADAsync(getADVendorLoaderImpl(), false, (ADSplashCallback) callback);
                break;
            case BANNER:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("banner ad callback must instanceof ADBannerCallback");
                }
                // banner广告位需要adContainer才能显示
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("banner ad need AdParamsBuilder.setContainer(view)");
                }
                ADBannerLoader bannerLoader = new ADBannerLoader(adParamsBuilder);
                bannerLoader.loadBannerADAsync(getADVendorLoaderImpl(), false, (ADBannerCallback) callback);
                break;
            case PRELOAD_BANNER:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("banner ad callback must instanceof ADBannerCallback");
                }
                // The preload needs no container; one is required only at render time. Assigning
                // the field discards any earlier preloaded banner loader without rendering it.
                preloadBannerLoader = new ADPreloadBannerLoader(adParamsBuilder);
                preloadBannerLoader.loadPreloadBannerADAsync(getADVendorLoaderImpl(), false, (ADBannerCallback) callback);
                break;
            case RENDER_BANNER:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("render dialog banner ad callback must instanceof ADBannerCallback");
                }
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("render dialog banner ad need AdParamsBuilder.setContainer(view)");
                }
                // Worked case: PRELOAD_BANNER was requested but its loader has not yet reported
                // success, or was never requested. The else branch then runs, the builder's type
                // becomes BANNER, and the recursive call does a normal load with the container
                // already checked above.
                if (preloadBannerLoader != null && preloadBannerLoader.isPreloadSuccess()) {
                    preloadBannerLoader.init(adParamsBuilder);
                    preloadBannerLoader.renderAD(getADVendorLoaderImpl(), (ADBannerCallback) callback);
                    // Cleared after rendering, so a second RENDER_BANNER falls back to a fresh
                    // BANNER load instead of reusing this loader.
                    preloadBannerLoader = null;
                } else {
                    // setAdType changes the caller's builder, so after a fallback it reports
                    // BANNER, not RENDER_BANNER. The recursion goes one level deep, because BANNER
                    // has no fallback of its own.
                    adParamsBuilder.setAdType(ADType.BANNER);
                    loadADAsync(adParamsBuilder, callback);
                }
                break;
            case DIALOG_BANNER:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("dialog banner ad callback must instanceof ADBannerCallback");
                }
                // banner广告位需要adContainer才能显示
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("dialog banner ad need AdParamsBuilder.setContainer(view)");
                }
                ADDialogLoader bannerDialogLoader = new ADDialogLoader(adParamsBuilder);
                bannerDialogLoader.loadDialogADAsync(getADVendorLoaderImpl(), false, (ADBannerCallback) callback);
                break;
            case PRELOAD_DIALOG:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("preload dialog banner ad callback must instanceof ADBannerCallback");
                }
                preloadDialogLoader = new ADPreloadDialogLoader(adParamsBuilder);
                preloadDialogLoader.loadPreloadDialogADAsync(getADVendorLoaderImpl(), false, (ADBannerCallback) callback);
                break;
            case RENDER_DIALOG:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("render dialog banner ad callback must instanceof ADBannerCallback");
                }
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("render dialog banner ad need AdParamsBuilder.setContainer(view)");
                }
                // Same reuse-or-fallback rule as RENDER_BANNER, with DIALOG_BANNER as the plain
                // form that the fallback dispatches to.
                if (preloadDialogLoader != null && preloadDialogLoader.isPreloadSuccess()) {
                    preloadDialogLoader.init(adParamsBuilder);
                    preloadDialogLoader.renderDialogAD(getADVendorLoaderImpl(), (ADBannerCallback) callback);
                    preloadDialogLoader = null;
                } else {
                    adParamsBuilder.setAdType(ADType.DIALOG_BANNER);
                    loadADAsync(adParamsBuilder, callback);
                }
                break;
            case REWARD_VIDEO:
                if (!(callback instanceof ADVideoCallback)) {
                    throw new IllegalArgumentException("video ad callback must instanceof ADVideoCallback");
                }
                ADVideoLoader videoLoader = new ADVideoLoader(adParamsBuilder);
                videoLoader.loadVideoADAsync(getADVendorLoaderImpl(), false, (ADVideoCallback) callback);
                break;
            case PRELOAD_REWARD_VIDEO:
                if (!(callback instanceof ADVideoCallback)) {
                    throw new IllegalArgumentException("video ad callback must instanceof ADVideoCallback");
                }
                preloadVideoLoader = new ADPreloadVideoLoader(adParamsBuilder);
                preloadVideoLoader.loadPreloadVideoADAsync(getADVendorLoaderImpl(), false, (ADVideoCallback) callback);
                break;
            case RENDER_REWARD_VIDEO:
                if (!(callback instanceof ADVideoCallback)) {
                    throw new IllegalArgumentException("video ad callback must instanceof ADVideoCallback");
                }
                // Unlike the banner, dialog and offer-wall render cases, no container is checked
                // here, matching REWARD_VIDEO, which also loads without one.
                if (preloadVideoLoader != null && preloadVideoLoader.isPreloadSuccess()) {
                    preloadVideoLoader.init(adParamsBuilder);
                    preloadVideoLoader.renderVideoAD(getADVendorLoaderImpl(), (ADVideoCallback) callback);
                    preloadVideoLoader = null;
                } else {
                    adParamsBuilder.setAdType(ADType.REWARD_VIDEO);
                    loadADAsync(adParamsBuilder, callback);
                }
                break;
            case INSERT_SCREEN:
                if (!(callback instanceof ADInsertCallback)) {
                    throw new IllegalArgumentException("insert screen ad callback must instanceof ADInsertCallback");
                }
                ADInsertScreenLoader insertScreenLoader = new ADInsertScreenLoader(adParamsBuilder);
                insertScreenLoader.loadInsertScreenADAsync(getADVendorLoaderImpl(), false, (ADInsertCallback) callback);
                break;
            case PRELOAD_INSERT_SCREEN:
                if (!(callback instanceof ADInsertCallback)) {
                    throw new IllegalArgumentException("insert screen ad callback must instanceof ADInsertCallback");
                }
                preloadInsertScreen = new ADPreloadInsertScreen(adParamsBuilder);
                preloadInsertScreen.preloadInsertScreenADAsync(getADVendorLoaderImpl(), false, (ADInsertCallback) callback);
                break;
            case RENDER_INSERT_SCREEN:
                if (!(callback instanceof ADInsertCallback)) {
                    throw new IllegalArgumentException("insert screen ad callback must instanceof ADInsertCallback");
                }
                // No container is needed on either path; the fallback dispatches to INSERT_SCREEN,
                // which has no container check either.
                if (preloadInsertScreen != null && preloadInsertScreen.isPreloadSuccess()) {
                    preloadInsertScreen.init(adParamsBuilder);
                    preloadInsertScreen.renderAD(getADVendorLoaderImpl(), (ADInsertCallback) callback);
                    preloadInsertScreen = null;
                } else {
                    adParamsBuilder.setAdType(ADType.INSERT_SCREEN);
                    loadADAsync(adParamsBuilder, callback);
                }
                break;
            case INSERT_POP:
                if (!(callback instanceof ADInsertCallback)) {
                    throw new IllegalArgumentException("insert pop ad callback must instanceof ADInsertCallback");
                }
                // Unlike INSERT_SCREEN, the pop variant needs a live container view.
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("insert pop ad need AdParamsBuilder.setContainer(view)");
                }
                ADInsertPopLoader insertPopLoader = new ADInsertPopLoader(adParamsBuilder);
                insertPopLoader.loadInsertPopADAsync(getADVendorLoaderImpl(), false, (ADInsertCallback) callback);
                break;
            case OFFERWALL_BANNER:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("offerwall ad callback must instanceof ADBannerCallback");
                }
                // banner广告位需要adContainer才能显示
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("offerwall ad need AdParamsBuilder.setContainer(view)");
                }
                ADOfferWallLoader adOfferWallLoader = new ADOfferWallLoader(adParamsBuilder);
                adOfferWallLoader.loadOfferWallADAsync(getADVendorLoaderImpl(), false, (ADBannerCallback) callback);
                break;
            case PRELOAD_OFFERWALL_BANNER:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("offerwall ad callback must instanceof ADBannerCallback");
                }
                preloadOfferWallLoader = new ADPreloadOfferWallLoader(adParamsBuilder);
                preloadOfferWallLoader.loadPreloadOfferWallADAsync(getADVendorLoaderImpl(), false, (ADBannerCallback) callback);
                break;
            case RENDER_OFFERWALL_BANNER:
                if (!(callback instanceof ADBannerCallback)) {
                    throw new IllegalArgumentException("offerwall ad callback must instanceof ADBannerCallback");
                }
                if (adParamsBuilder.getContainerRef() == null || adParamsBuilder.getContainerRef().get() == null) {
                    throw new IllegalArgumentException("offerwall ad need AdParamsBuilder.setContainer(view)");
                }
                // Same reuse-or-fallback rule as RENDER_BANNER; the fallback becomes
                // OFFERWALL_BANNER, whose container check the view above already passes.
                if (preloadOfferWallLoader != null && preloadOfferWallLoader.isPreloadSuccess()) {
                    preloadOfferWallLoader.init(adParamsBuilder);
                    preloadOfferWallLoader.renderOfferWallAD(getADVendorLoaderImpl(), (ADBannerCallback) callback);
                    preloadOfferWallLoader = null;
                } else {
                    adParamsBuilder.setAdType(ADType.OFFERWALL_BANNER);
                    loadADAsync(adParamsBuilder, callback);
                }
                break;
        }
    }

    /**
     * Looked up on every use rather than stored, so a vendor loader set in InitializeManager after
     * this instance was created is still picked up. A null result is passed on to the loaders;
     * ADOfferWallLoader and ADPreloadBannerLoader report it as CODE_AD_NULL through the callback.
     */
    private IADVendorLoader getADVendorLoaderImpl() {
        return InitializeManager.getInstance().getADVendorLoaderImpl();
    }

    /**
     * Does nothing when no vendor loader is registered; otherwise hands the entry to the vendor
     * loader, which is looked up twice here.
     */
    public void recycleAD(ADEntry adEntry) {
        if (getADVendorLoaderImpl() == null) {
            return;
        }
        getADVendorLoaderImpl().recycleAD(adEntry);
    }

}
