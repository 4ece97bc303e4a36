/*
 * Bridges the shared ad-loader contract to the Google Mobile Ads SDK, covering app-open splash,
 * adaptive and native-template banners, native dialog banners, interstitials and rewarded videos.
 * initSDK must run first: it stores the context, starts the SDK and reads the screen orientation
 * and default sizes that later loads rely on. loadAD then routes each request by ad type to a
 * direct load, a preload or a render. A preload keeps one ad per kind in a field with a ready
 * flag, and the matching render shows that ad once or falls back to a direct load when nothing is
 * ready. Results reach the caller's callback as onSuccess or onError plus printLog entries,
 * labelled with the mediation network that filled the ad, and recycleAD destroys native and banner
 * views when the caller is done.
 */
package com.norrovex.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.applovin.AppLovinMediationAdapter;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.ads.mediation.chartboost.ChartboostMediationAdapter;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.builder.ADSDKBuilder;
import com.norrovex.adbase.builder.IADTypeLoader;
import com.norrovex.adbase.callback.ADBannerCallback;
import com.norrovex.adbase.callback.ADInsertCallback;
import com.norrovex.adbase.callback.ADSplashCallback;
import com.norrovex.adbase.callback.ADVideoCallback;
import com.norrovex.adbase.constant.ErrorCode;
import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogKey;
import com.norrovex.adbase.type.ADType;
import com.norrovex.adbase.type.ADVendorType;
import com.norrovex.adbase.util.ADLog;
import com.norrovex.admob.callback.AdmobActivityLifecycle;
import com.norrovex.admob.callback.MyFullScreenContentCallback;
import com.norrovex.admob.callback.MyRewardedAdLoadCallback;
import com.norrovex.admob.callback.RenderBannerADCallback;
import com.norrovex.admob.model.RewardTimeoutInfo;
import com.norrovex.admob.utils.AdmobLogEntry;
import com.norrovex.admob.utils.AdmobUtil;

import java.util.Map;

/**
 * One instance serves every ad type for this vendor and keeps mutable state shared across
 * requests: one cached ad per preloadable kind, the last vendor labels, the reward flag and a
 * single timeout handler. A newer request of the same kind can overwrite what an older one left
 * behind, so requests of one kind are expected to run one at a time.
 */
public class AdMobLoaderImpl implements IADTypeLoader {

    private static final String TAG = "STARRY-AD-ADMOB";
    private static final String META_DATA_KEY = "com.google.android.gms.ads.APPLICATION_ID";
    /**
     * Overwritten by initSDK from InitializeManager; generateADTypeView reads it to choose between
     * the portrait and landscape native banner layouts.
     */
    private boolean isVertical = true; // 默认屏幕竖向
    /**
     * Cleared before each rewarded show starts, set in onReward when the user earns the reward,
     * and passed to onSuccess when the video is dismissed, so a video closed early reports false.
     */
    private boolean isReward = false; // 激励视频结果
    /**
     * Set when preloadDialog receives a native ad and cleared when that preload fails or
     * renderDialog consumes the ad; renderDialog needs both this flag and mNativeAd before it
     * skips a fresh load.
     */
    private boolean isPreloaded; // dialog banner预加载
    /**
     * Set only by a successful preloadInsertScreen and cleared by renderInsertScreen before it
     * shows the cached ad, so each preload can be shown at most once.
     */
    private boolean isInterstitialPreload; // 插屏预加载
    /**
     * Cleared at the start of every preloadBanner call and set only in that request's onAdLoaded,
     * so a render made while a preload is still in flight loads a new banner instead.
     */
    private boolean isNativeBannerPreload;
    /**
     * Cleared when a rewarded preload starts or fails, set when it loads, and cleared again by
     * renderRewardVideo when it takes the cached ad.
     */
    private boolean isRewardCache;
    /**
     * Kept from initSDK and used to inflate templates, resolve the template background color and
     * load app-open ads, so those paths depend on initSDK having run.
     */
    private Context mContext;
    /**
     * Two-element width and height read in initSDK; loadAD uses them only when the caller passes a
     * non-positive size, and a null array yields 0.
     */
    private int[] mBannerWH;
    /**
     * Same role as mBannerWH for the dialog ad types, read under ADType.DIALOG_BANNER.
     */
    private int[] mDialogWH;

    /**
     * Filled by preloadInsertScreen and shown by renderInsertScreen; a later preload replaces it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Filled by preloadDialog and shown by renderDialog; it stays referenced after rendering, but
     * isPreloaded decides whether it counts as ready.
     */
    private NativeAd mNativeAd;
    /**
     * Filled by the native branch of preloadBanner and rendered by renderBanner when
     * isNativeBannerPreload is set.
     */
    private NativeAd mNativeBanner;
    /**
     * Filled by preloadRewardVideo and shown by renderRewardVideo; set to null when a preload
     * fails.
     */
    private RewardedAd mRewardedAd;
    /**
     * Mediation label of the latest native banner from loadBanner; the load listener's getVendor
     * reads it, so failures and clicks carry whatever label this field holds at that moment.
     */
    private String bannerAdType;
    /**
     * Mediation label of the latest dialog banner; loadDialogBanner's getVendor falls back to the
     * plain vendor name while it is empty.
     */
    private String dialogADType;
    /**
     * Set by renderBanner when it shows a preloaded native banner, so clicks caught by the preload
     * request's listener are logged against the render's callback and position id.
     */
    private RenderBannerADCallback renderBannerADCallback;
    /**
     * Start time of the current rewarded load in epoch milliseconds; isRewardTimeout compares
     * elapsed time since this value against rewardVideoTimeout.
     */
    private long rewardVideoCurTime;
    /**
     * The default rewarded-video timeout, 45000 ms, for requests that pass none.
     */
    private static int REWARD_VIDEO_TIMEOUT = 45 * 1000;
    /**
     * The timeout of the current rewarded-video request: its own when positive, else the default.
     */
    private int rewardVideoTimeout = REWARD_VIDEO_TIMEOUT;
    /**
     * Message code for the rewarded-video timeout posted by sendTimeoutMessageDelay and handled
     * below.
     */
    private static final int ADMOB_TIMEOUT_REWARD_VIDEO = 0x01;

    /**
     * 激励视频超时
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs on the main looper when a rewarded load has not answered within its timeout. It
            // logs SHOW_FAIL and calls onError with the timeout code. loadRewardVideo removes the
            // message on load success, load failure or abort, so it fires only while the load is
            // still outstanding.
            switch (msg.what) {
                case ADMOB_TIMEOUT_REWARD_VIDEO:
                    RewardTimeoutInfo info = (RewardTimeoutInfo) msg.obj;
                    // The message object must be a RewardTimeoutInfo carrying a callback; without
                    // one there is nobody to notify, so nothing is reported.
                    if (info == null || info.callback == null) return;
                    // The vendor field is filled only when the ad loads, so a timeout that fires
                    // before loading is logged with whatever vendor the info object holds at that
                    // moment.
                    info.callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, info.posId, info.vendor)
                            .setCode(ErrorCode.CODE_TIMEOUT).setMsg(ErrorCode.CODE_TIMEOUT_MSG));
                    info.callback.onError(ErrorCode.CODE_TIMEOUT, ErrorCode.CODE_TIMEOUT_MSG);
                    break;
            }
        }
    };
    /**
     * Holds the load callback of the most recent loadSplash call; each call replaces it.
     */
    private AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback;

    /**
     * Static vendor tag used to label ADEntry objects, to look up the app id and default sizes in
     * InitializeManager, and as the fallback vendor name in logs.
     */
    public static ADVendorType getADVendorType() {
        return ADVendorType.ADMOB;
    }

    /**
     * 初始化SDK
     *
     * @param context
     * @param params
     */
    @Override
    public void initSDK(Context context, ADSDKBuilder params) {
        // Stored before anything that can throw, so the context is kept even if reading the
        // manifest fails below.
        mContext = context;
        try {
            InitializeManager initializeManager = InitializeManager.getInstance();
            // Reads the app's manifest meta-data; if this lookup throws, the catch below skips the
            // rest, leaving isVertical at true and both size arrays null.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // Stores the app id configured for this vendor under the SDK's application-id
            // meta-data key, before the SDK is initialised below; with no meta-data in the
            // manifest there is nothing to store it in, and the SDK still starts.
            if (bundle != null) {
                bundle.putString(META_DATA_KEY, initializeManager.getAppId(getADVendorType()));
            }

            // With the Application the SDK start is handed to AdmobActivityLifecycle together with
            // the main activity name, which decides when to call initAdmobSDK; an Activity starts
            // it at once, and any other Context type starts nothing here.
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(
                        new AdmobActivityLifecycle(params.getMainActivityName(), this::initAdmobSDK));
            } else if (context instanceof Activity) {
                initAdmobSDK(context);
            }

            // Read after the SDK start is set up; these values drive layout choice and default
            // sizes for all later loads.
            isVertical = initializeManager.isScreenVertical();
            mBannerWH = initializeManager.getADTypeWH(getADVendorType(), ADType.BANNER);
            mDialogWH = initializeManager.getADTypeWH(getADVendorType(), ADType.DIALOG_BANNER);
            ADLog.v(TAG, "init ADMOB sdk video load timeout is " + REWARD_VIDEO_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
            ADLog.e(TAG, "init ADMOB SDK init error, this is third part exception.");
        }
    }

    /**
     * Starts the Mobile Ads SDK on the given context; the completion listener only logs each
     * mediation adapter's state, description and latency, then the SDK version, and nothing else
     * in this class waits for it.
     */
    private void initAdmobSDK(Context context) {
        MobileAds.initialize(context, initializationStatus -> {
            for (Map.Entry<String, AdapterStatus> entry : initializationStatus.getAdapterStatusMap().entrySet()) {
                AdapterStatus status = entry.getValue();
                ADLog.v(TAG, "init ADMOB sdk ad type = " + entry.getKey() + " status: "
                        + status.getInitializationState() + " desc: " + status.getDescription()
                        + ", latency: " + status.getLatency());
            }
            ADLog.v(TAG, "init ADMOB sdk succeed current version is = " + MobileAds.getVersionString());
        });
    }

    /**
     * 加载广告视图及响应
     *
     * @param params   广告参数
     * @param posId    广告标识
     * @param callback 接口回调
     */
    @Override
    public <Callback> void loadAD(AdParamsBuilder params, String posId, Callback callback) {
        // The activity, container and size all come from the request params; the switch below
        // turns the generic callback into the type each ad kind expects, so a callback of the
        // wrong type fails with a ClassCastException.
        Activity activity = params.getActivityRef().get();
        int width = params.getWidth();
        int height = params.getHeight();
        // For each banner and dialog type a non-positive width or height is replaced by the
        // default from initSDK. For example, width 0 with mBannerWH of {320, 50} becomes 320,
        // while an explicit width of 300 is kept.
        switch (params.getAdType()) {
            case SPLASH:
                this.loadSplash(activity, params.getContainerRef().get(), posId, (ADSplashCallback) callback);
                break;
            case BANNER:
                // Each dimension is replaced on its own, so a caller can give a width and take the
                // default height.
                width = width <= 0 ? (mBannerWH == null ? 0 : mBannerWH[0]) : width;
                height = height <= 0 ? (mBannerWH == null ? 0 : mBannerWH[1]) : height;
                loadBanner(activity, params, posId, params.getContainerRef().get(), width, height, (ADBannerCallback) callback);
                break;
            case PRELOAD_BANNER:
                width = width <= 0 ? (mBannerWH == null ? 0 : mBannerWH[0]) : width;
                height = height <= 0 ? (mBannerWH == null ? 0 : mBannerWH[1]) : height;
                preloadBanner(activity, params, posId, width, height, (ADBannerCallback) callback);
                break;
            case RENDER_BANNER:
                width = width <= 0 ? (mBannerWH == null ? 0 : mBannerWH[0]) : width;
                height = height <= 0 ? (mBannerWH == null ? 0 : mBannerWH[1]) : height;
                renderBanner(activity, params, posId, params.getContainerRef().get(), width, height, (ADBannerCallback) callback);
                break;
            case DIALOG_BANNER:
                // Dialog variants take their defaults from mDialogWH rather than mBannerWH.
                width = width <= 0 ? (mDialogWH == null ? 0 : mDialogWH[0]) : width;
                height = height <= 0 ? (mDialogWH == null ? 0 : mDialogWH[1]) : height;
                loadDialogBanner(activity, posId, params.getContainerRef().get(), width, height, (ADBannerCallback) callback);
                break;
            case PRELOAD_DIALOG:
                width = width <= 0 ? (mDialogWH == null ? 0 : mDialogWH[0]) : width;
                height = height <= 0 ? (mDialogWH == null ? 0 : mDialogWH[1]) : height;
                preloadDialog(activity, posId, width, height, (ADBannerCallback) callback);
                break;
            case RENDER_DIALOG:
                width = width <= 0 ? (mDialogWH == null ? 0 : mDialogWH[0]) : width;
                height = height <= 0 ? (mDialogWH == null ? 0 : mDialogWH[1]) : height;
                renderDialog(activity, posId, params.getContainerRef().get(), width, height, (ADBannerCallback) callback);
                break;
            // Preload fills mRewardedAd, render shows it or falls back to a full load, and
            // REWARD_VIDEO always loads and shows in one step.
            case PRELOAD_REWARD_VIDEO:
                preloadRewardVideo(posId, activity, (ADVideoCallback) callback);
                break;
            case RENDER_REWARD_VIDEO:
                renderRewardVideo(params, posId, activity, (ADVideoCallback) callback);
                break;
            case REWARD_VIDEO:
                loadRewardVideo(params, posId, activity, (ADVideoCallback) callback);
                break;
            // INSERT_SCREEN and INSERT_POP share loadInsertScreen; the boolean marks full screen,
            // and false makes that method answer CODE_NOT_SUPPORT without loading.
            case INSERT_SCREEN:
                loadInsertScreen(activity, posId, true, (ADInsertCallback) callback);
                break;
            case PRELOAD_INSERT_SCREEN:
                preloadInsertScreen(activity, posId, (ADInsertCallback) callback);
                break;
            case RENDER_INSERT_SCREEN:
                renderInsertScreen(activity, posId, (ADInsertCallback) callback);
                break;
            case INSERT_POP:
                loadInsertScreen(activity, posId, false, (ADInsertCallback) callback);
                break;
            case OFFERWALL_BANNER: // not support
            case RENDER_OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
                ((ADBannerCallback) callback).onError(ErrorCode.CODE_NOT_SUPPORT, "not support");
                ADLog.e("this ad type not support , switch other vendor now.");
                break;
            // Any other ad type returns without calling the callback.
            default:
                break;
        }
    }

    /**
     * 加载一个开屏广告
     *
     * @param activity
     * @param container
     * @param posId
     * @param callback
     */
    private void loadSplash(Activity activity, ViewGroup container, String posId, ADSplashCallback callback) {
        // Loads an app-open ad through mContext and shows it on the given activity as soon as it
        // arrives; the caller hears onError if loading or showing fails, and onSuccess only when
        // the user dismisses it.
        ADLog.d(TAG, "loadSplash id = " + posId);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Kept in a field, so each new splash request replaces the previous callback object.
        appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                ADLog.e(TAG, "loadSplash failed code = " + loadAdError.getCode()
                        + ", msg = " + loadAdError.getMessage());
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, getADVendorType().getVendor())
                            .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                    callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                }
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                ADLog.d(TAG, "loadSplash onAdLoaded() " + getADVendorType().getVendor());
                // The splash is shown the moment it loads, with no caching step, so a load that
                // finishes after the user has moved on still shows on the activity captured here.
                ad.show(activity);
                // The paid event is the only place this path reports SHOW_SUCCESS. Dismissal answers
                // success and a show failure answers the error.
                ad.setOnPaidEventListener(value -> {
                    logADPrice("loadSplash", getADVendorType().getVendor(), posId, value);
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS,
                                posId, getADVendorType().getVendor(), value));
                    }
                });
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        ADLog.d(TAG, "loadSplash onAdClicked() " + getADVendorType().getVendor());
                    }

                    // Dismissal is the single success signal for a splash; a caller waiting for
                    // onSuccess waits until the user closes the ad.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        ADLog.d(TAG, "loadSplash onAdDismissedFullScreenContent() " + getADVendorType().getVendor());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    // A failed show reports only onError; unlike a load failure, no SHOW_FAIL log
                    // entry is written here.
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        ADLog.d(TAG, "loadSplash onAdFailedToShowFullScreenContent() " + getADVendorType().getVendor());
                        if (callback != null) {
                            callback.onError(adError.getCode(), adError.getMessage());
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        ADLog.d(TAG, "loadSplash onAdImpression() " + getADVendorType().getVendor());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        ADLog.d(TAG, "loadSplash onAdShowedFullScreenContent() " + getADVendorType().getVendor());
                    }
                });
            }
        };

        // The request always asks for portrait orientation, whatever isVertical holds.
        AppOpenAd.load(mContext, posId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
    }

    /**
     * 加载横幅广告
     *
     * @param activity
     * @param params
     * @param posId
     * @param container
     * @param width
     * @param height
     * @param callback
     */
    private void loadBanner(Activity activity,
                            AdParamsBuilder params, String posId,
                            ViewGroup container, int width, int height,
                            ADBannerCallback callback) {

        // Style "1" selects an adaptive AdView banner; any other value, including null, selects
        // the native template path below.
        String style = params.getAdVendorEntry().getStyle();
        ADLog.d(TAG, "loadBanner id = " + posId + ", style = " + style + ", width = " + width + ", height = " + height);
        // Both banner paths add views to the container, so a missing container is rejected before
        // any request is made.
        if (container == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            ADLog.e(TAG, "loadBanner params error ！！！ container must be not null");
            return;
        }

        if (TextUtils.equals("1", style)) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(posId);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Adaptive width in dp is the screen's pixel width divided by density, minus zero
            // padding. For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp; the
            // width and height arguments play no part in this size.
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int paddingEachSide = 0;
            float density = outMetrics.density;
            int adWidthPixels = outMetrics.widthPixels;
            int adWidth = (int) (adWidthPixels / density) - paddingEachSide;
            // The SDK picks the height for this width and the current orientation, so the reported
            // size comes from the container once laid out rather than from the requested values.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            // The view is added to the container straight away, so it occupies the layout even
            // while its request is still pending.
            container.addView(adView);
            adView.setAdListener(new AdListener() {

                // The banner view can report onAdLoaded again for later loads of the same view;
                // once success has been reported, those later loads only write a debug line.
                private boolean isLogReported = false;
                long clickTime = 0;

                private String getVendor() {
                    return AdMobLoaderImpl.getADVendorType().getVendor();
                }

                /**
                 * Called when an ad is loaded.
                 */
                @Override
                public void onAdLoaded() {
                    ADLog.d(TAG, "loadBanner onAdLoaded() " + getVendor());
                    if (isLogReported) return;

                    // Posting defers the report to the UI queue, giving the container a chance to
                    // lay out the new view before its width and height are read and passed to
                    // onSuccess.
                    container.post(() -> {
                        ADLog.i(TAG, "loadBanner succeed width = " + container.getWidth()
                                + ", height = " + container.getHeight());
                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId, getVendor()));
                            callback.onSuccess(new ADEntry(getADVendorType(), adView), container.getWidth(),
                                    container.getHeight());
                            // The flag is set only when a callback exists, so with a null callback
                            // every load goes through the post again and simply does nothing.
                            isLogReported = true;
                        }
                    });
                }

                /**
                 * Called when an ad request failed.
                 */
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // A load failure reports both a SHOW_FAIL log and onError; the view already
                    // added to the container stays there.
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, getVendor())
                                .setCode(adError.getCode()).setMsg(adError.getMessage()));
                        callback.onError(adError.getCode(), adError.getMessage());
                    }
                    ADLog.e(TAG, "loadBanner failed code = " + adError.getCode()
                            + ", msg = " + adError.getMessage());
                }

                /**
                 * Called when an ad opens an overlay that covers the screen.
                 */
                @Override
                public void onAdOpened() {
                    clickAd();
                    ADLog.d(TAG, "loadBanner onAdOpened() " + getVendor());
                }

                @Override
                public void onAdClicked() {
                    clickAd();
                    ADLog.d(TAG, "loadBanner onAdClicked() " + getVendor());
                }

                /**
                 * Called when an ad removes an overlay that covers the screen.
                 */
                @Override
                public void onAdClosed() {
                    ADLog.d(TAG, "loadBanner onAdClosed() " + getVendor());
                }

                // Opens and clicks arriving within 1200 ms of the last logged one count once. For
                // example, a click at 5000 ms logs, an open at 5300 ms (300 ms later) is skipped,
                // and a click at 6300 ms (1300 ms later) logs again.
                private void clickAd() {
                    if (System.currentTimeMillis() - clickTime > 1200) {
                        clickTime = System.currentTimeMillis();

                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId, getVendor()));
                        }
                    }
                }
            });
        } else {
            // Native path: the ad is rendered into a template view, and SHOW_SUCCESS is logged
            // from the paid event rather than on load.
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, posId);
            adLoaderBuilder.withNativeAdOptions(buildNativeAdOptions());
            adLoaderBuilder.forNativeAd(ad -> {
                // Written before the view is built so this request's listener, whose getVendor
                // reads this field, labels later clicks with the network that filled the ad.
                bannerAdType = getADPlatformInfo(ad);
                // generateADTypeView clears the container first, so a new native banner replaces
                // whatever the container held.
                View nativeAdView = generateADTypeView(ADType.BANNER, container);
                container.addView(createTemplateStyle(nativeAdView, ad));

                // onSuccess here carries the NativeAd itself in the ADEntry, which recycleAD later
                // destroys.
                container.post(() -> {
                    ADLog.d(TAG, "loadBanner succeed " + bannerAdType + " width = " + container.getWidth()
                            + " height = " + container.getHeight());
                    if (callback != null)
                        callback.onSuccess(new ADEntry(getADVendorType(), ad), container.getWidth(),
                                container.getHeight());
                });

                // The label is recomputed from the ad's response info here, while the price log
                // uses the shared bannerAdType field, which a later banner load may have changed.
                ad.setOnPaidEventListener(value -> {
                    logADPrice("loadBanner", bannerAdType, posId, value);
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId,
                                getADPlatformInfo(ad), value));
                    }
                });
            });
            // Handles failures and clicks for the native request; the native ad arrives in
            // forNativeAd above, not in onAdLoaded.
            adLoaderBuilder.withAdListener(new AdListener() {
                long clickTime = 0;

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL,
                                posId, getVendor())
                                .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                        callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                    }
                    ADLog.e(TAG, "loadBanner failed " + getVendor()
                            + " code = " + loadAdError.getCode()
                            + " msg = " + loadAdError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    clickAd();
                    ADLog.d(TAG, "loadBanner onAdOpened() " + getVendor());
                }

                // Only logs, because the native callback above already built the view and reported
                // success.
                @Override
                public void onAdLoaded() {
                    ADLog.d(TAG, "loadBanner onAdLoaded() " + getVendor());
                }

                private String getVendor() {
                    return bannerAdType;
                }

                private void clickAd() {
                    if (System.currentTimeMillis() - clickTime > 1200) {
                        clickTime = System.currentTimeMillis();

                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId, getVendor()));
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    clickAd();
                    ADLog.d(TAG, "loadBanner onAdClicked() " + getVendor());
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * 预加载横幅广告
     *
     * @param activity
     * @param params
     * @param posId
     * @param width
     * @param height
     * @param callback
     */
    private void preloadBanner(Activity activity,
                               AdParamsBuilder params, String posId,
                               int width, int height, ADBannerCallback callback) {

        // Only native styles are preloaded; for style "1" the method just clears the ready flag
        // and returns without a request or callback, and renderBanner builds an AdView directly
        // for that style.
        String style = params.getAdVendorEntry().getStyle();
        ADLog.d(TAG, "preloadBanner id = " + posId + ", style = " + style + ", width = " + width + ", height = " + height);
        // Cleared before the request so a render during the load does not take a banner from an
        // older preload.
        isNativeBannerPreload = false;
        if (!TextUtils.equals("1", style)) {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, posId);
            adLoaderBuilder.withNativeAdOptions(buildNativeAdOptions());
            // The native callback only stores the ad; success is reported from the listener's
            // onAdLoaded, which passes mNativeBanner as it stands.
            adLoaderBuilder.forNativeAd(bannerAd -> mNativeBanner = bannerAd);

            adLoaderBuilder.withAdListener(new AdListener() {
                long clickTime = 0;

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_FAIL, posId)
                                .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                        callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                    }
                    // A failure drops any earlier cached banner, so a render after a failed
                    // preload always reloads.
                    mNativeBanner = null;
                    ADLog.e(TAG, "preloadBanner failed code = " + loadAdError.getCode()
                            + " msg = " + loadAdError.getMessage());
                }

                @Override
                public void onAdOpened() {
                    clickAd();
                }

                @Override
                public void onAdLoaded() {
                    // Marks the cache ready; the ADEntry passes size 0 by 0 because nothing has
                    // been laid out yet.
                    isNativeBannerPreload = true;
                    if (callback != null) {
                        callback.onSuccess(new ADEntry(getADVendorType(), mNativeBanner), 0, 0);
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_SUC, posId, getADPlatformInfo(null)));
                    }
                    ADLog.d(TAG, "preloadBanner success " + getADPlatformInfo(mNativeBanner));
                }

                // A click on a preloaded banner is logged through the renderBannerADCallback of
                // the render that showed it.
                private void clickAd() {
                    if (System.currentTimeMillis() - clickTime > 1200) {
                        clickTime = System.currentTimeMillis();
                        if (renderBannerADCallback != null) {
                            renderBannerADCallback.onAdClicked();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    clickAd();
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * 渲染横幅广告
     *
     * @param params
     * @param posId
     * @param container
     * @param width
     * @param height
     * @param callback
     */
    private void renderBanner(Activity activity,
                              AdParamsBuilder params, String posId,
                              ViewGroup container, int width, int height,
                              ADBannerCallback callback) {

        // Style "1" builds and loads a new AdView exactly as loadBanner does, with no cache
        // involved; native styles try the banner cached by preloadBanner.
        String style = params.getAdVendorEntry().getStyle();
        ADLog.d(TAG, "loadBanner id = " + posId + ", style = " + style + ", width = " + width + ", height = " + height);
        if (container == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            ADLog.e(TAG, "loadBanner params error ！！！ container must be not null");
            return;
        }

        if (TextUtils.equals("1", style)) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(posId);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            int paddingEachSide = 0;
            float density = outMetrics.density;
            int adWidthPixels = outMetrics.widthPixels;
            int adWidth = (int) (adWidthPixels / density) - paddingEachSide;
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            container.addView(adView);
            adView.setAdListener(new AdListener() {

                private boolean isLogReported = false;
                long clickTime = 0;

                private String getVendor() {
                    return AdMobLoaderImpl.getADVendorType().getVendor();
                }

                /**
                 * Called when an ad is loaded.
                 */
                @Override
                public void onAdLoaded() {
                    ADLog.d(TAG, "loadBanner onAdLoaded() " + getVendor());
                    if (isLogReported) return;

                    container.post(() -> {
                        ADLog.i(TAG, "loadBanner succeed width = " + container.getWidth()
                                + ", height = " + container.getHeight());
                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId, getVendor()));
                            callback.onSuccess(new ADEntry(getADVendorType(), adView), container.getWidth(),
                                    container.getHeight());
                            isLogReported = true;
                        }
                    });
                }

                /**
                 * Called when an ad request failed.
                 */
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, getVendor())
                                .setCode(adError.getCode()).setMsg(adError.getMessage()));
                        callback.onError(adError.getCode(), adError.getMessage());
                    }
                    ADLog.e(TAG, "loadBanner failed code = " + adError.getCode()
                            + ", msg = " + adError.getMessage());
                }

                /**
                 * Called when an ad opens an overlay that covers the screen.
                 */
                @Override
                public void onAdOpened() {
                    clickAd();
                    ADLog.d(TAG, "loadBanner onAdOpened() " + getVendor());
                }

                @Override
                public void onAdClicked() {
                    clickAd();
                    ADLog.d(TAG, "loadBanner onAdClicked() " + getVendor());
                }

                /**
                 * Called when an ad removes an overlay that covers the screen.
                 */
                @Override
                public void onAdClosed() {
                    ADLog.d(TAG, "loadBanner onAdClosed() " + getVendor());
                }

                private void clickAd() {
                    if (System.currentTimeMillis() - clickTime > 1200) {
                        clickTime = System.currentTimeMillis();

                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId, getVendor()));
                        }
                    }
                }
            });
        } else {
            // The cached banner is used once: the flag is cleared at once, so the next render
            // loads fresh unless another preload has completed.
            if (isNativeBannerPreload && mNativeBanner != null) {
                isNativeBannerPreload = false;
                // Captured once so the success log and the price log share the label of the cached
                // ad.
                String adPlatformInfo = getADPlatformInfo(mNativeBanner);
                View nativeAdView = generateADTypeView(ADType.BANNER, container);
                container.addView(createTemplateStyle(nativeAdView, mNativeBanner));

                container.post(() -> {
                    ADLog.d(TAG, "renderBanner succeed " + adPlatformInfo + " width = " + container.getWidth()
                            + " height = " + container.getHeight());
                    if (callback != null)
                        callback.onSuccess(new ADEntry(getADVendorType(), mNativeBanner), container.getWidth(),
                                container.getHeight());
                });

                // Paid events on the cached ad log SHOW_SUCCESS under this render's position id,
                // which can differ from the id used for the preload.
                mNativeBanner.setOnPaidEventListener(value -> {
                    logADPrice("renderBanner", adPlatformInfo, posId, value);
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId,
                                getADPlatformInfo(mNativeBanner), value));
                    }
                });

                // Replaces any earlier render callback, so clicks that the preload listener
                // catches are logged through this render's callback only.
                renderBannerADCallback = new RenderBannerADCallback() {
                    @Override
                    public void onAdOpened() {
                        ADLog.d(TAG, "renderBanner onAdOpened()");
                    }

                    @Override
                    public void onAdClicked() {
                        ADLog.d(TAG, "renderBanner onAdClicked()");
                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId));
                        }
                    }
                };
            } else {
                // With nothing cached, the request becomes a direct loadBanner with the same
                // container, size and callback.
                loadBanner(activity, params, posId, container, width, height, callback);
                ADLog.e(TAG, "renderBanner is null, reload new ad");
            }
        }
    }

    /**
     * 加载对话框广告
     *
     * @param activity
     * @param posId
     * @param container
     * @param width
     * @param height
     * @param callback
     */
    private void loadDialogBanner(Activity activity, String posId,
                                  ViewGroup container, int width, int height,
                                  ADBannerCallback callback) {
        // Loads a native dialog ad and renders it into the container at once; the width and height
        // are only logged, and the template layout sets the look.
        ADLog.d(TAG, "loadDialogBanner id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "loadDialogBanner params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, posId);
        // Reports success after the template is added and laid out, carrying the NativeAd for
        // later recycling; the vendor label is stored in dialogADType for the listener to use.
        adLoaderBuilder.forNativeAd(ad -> {
            dialogADType = getADPlatformInfo(ad);
            View nativeAdView = generateADTypeView(ADType.DIALOG_BANNER, container);
            container.addView(createTemplateStyle(nativeAdView, ad));
            container.post(() -> {
                ADLog.d(TAG, "loadDialogBanner succeed " + dialogADType + " width = " + container.getWidth()
                        + " height = " + container.getHeight());
                if (callback != null)
                    callback.onSuccess(new ADEntry(getADVendorType(), ad), container.getWidth(),
                            container.getHeight());
            });

            ad.setOnPaidEventListener(value -> {
                logADPrice("loadDialogBanner", dialogADType, posId, value);
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId,
                            getADPlatformInfo(ad), value));
                }
            });
        });

        // Options and listener are attached before build, so the muted-video options apply to this
        // request.
        adLoaderBuilder.withNativeAdOptions(buildNativeAdOptions());
        adLoaderBuilder.withAdListener(new AdListener() {
            long clickTime = 0;

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                ADLog.e(TAG, "loadDialogBanner failed " + getVendor()
                        + " code = " + loadAdError.getCode()
                        + " msg = " + loadAdError.getMessage());
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, getVendor())
                            .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                    callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                }
            }

            @Override
            public void onAdOpened() {
                clickAd();
                ADLog.d(TAG, "loadDialogBanner onAdOpened() " + getVendor());
            }

            @Override
            public void onAdLoaded() {
                ADLog.d(TAG, "loadDialogBanner onAdLoaded() " + getVendor());
            }

            private String getVendor() {
                // Before any dialog ad has loaded the label is empty, and the plain vendor name is
                // used for logs.
                return TextUtils.isEmpty(dialogADType) ? getADVendorType().getVendor() : dialogADType;
            }

            private void clickAd() {
                if (System.currentTimeMillis() - clickTime > 1200) {
                    clickTime = System.currentTimeMillis();

                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId, getVendor()));
                    }
                }
            }

            @Override
            public void onAdClicked() {
                clickAd();
                ADLog.d(TAG, "loadDialogBanner onAdClicked() " + getVendor());
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * 预加载对话框广告
     *
     * @param activity
     * @param posId
     * @param width
     * @param height
     * @param callback
     */
    private void preloadDialog(Activity activity, String posId, int width, int height, ADBannerCallback callback) {
        // Only loads and caches; width and height are logged, and nothing is drawn until
        // renderDialog.
        ADLog.d(TAG, "preloadDialog id = " + posId + " width = " + width + ", height = " + height);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, posId);
        adLoaderBuilder.forNativeAd(ad -> {
            // Readiness is marked in the native callback itself, so renderDialog may use the ad as
            // soon as this runs.
            isPreloaded = true;
            mNativeAd = ad;
            ADLog.d(TAG, "preloadDialog succeed width = " + width + ", height = " + height);
            if (callback != null) {
                // The vendor label is read from the ad just stored, and a cached ad is reported
                // with size 0 by 0.
                callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_SUC, posId, getADPlatformInfo(mNativeAd)));
                callback.onSuccess(new ADEntry(getADVendorType(), mNativeAd), 0, 0);
            }
        });

        adLoaderBuilder.withNativeAdOptions(buildNativeAdOptions());
        adLoaderBuilder.withAdListener(new AdListener() {
            long clickTime = 0;

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                ADLog.e(TAG, "preloadDialog failed " + getVendor()
                        + " code = " + loadAdError.getCode()
                        + " msg = " + loadAdError.getMessage());
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_FAIL, posId)
                            .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                    callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                }
                // A failure clears readiness but keeps any older mNativeAd, which renderDialog
                // will then ignore.
                isPreloaded = false;
            }

            @Override
            public void onAdOpened() {
                clickAd();
                ADLog.d(TAG, "preloadDialog onAdOpened() " + getVendor());
            }

            @Override
            public void onAdLoaded() {
                ADLog.d(TAG, "preloadDialog onAdLoaded() " + getVendor());
            }

            private String getVendor() {
                // Reads the shared mNativeAd, so before this request's ad arrives it can label
                // clicks with an earlier ad's network, or with the plain vendor when no ad has
                // been stored.
                return getADPlatformInfo(mNativeAd);
            }

            private void clickAd() {
                if (System.currentTimeMillis() - clickTime > 1200) {
                    clickTime = System.currentTimeMillis();

                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId, getVendor()));
                    }
                }
            }

            @Override
            public void onAdClicked() {
                clickAd();
                ADLog.d(TAG, "preloadDialog onAdClicked() " + getVendor());
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * 渲染对话框广告
     *
     * @param activity
     * @param posId
     * @param container
     * @param width
     * @param height
     * @param callback
     */
    private void renderDialog(Activity activity, String posId,
                              ViewGroup container, int width, int height,
                              ADBannerCallback callback) {
        ADLog.d(TAG, "renderDialog id = " + posId);
        if (container == null) {
            ADLog.e(TAG, "renderDialog params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // Both a stored ad and the ready flag are needed; otherwise the request becomes a direct
        // loadDialogBanner into the same container.
        if (mNativeAd == null || !isPreloaded) {
            ADLog.e(TAG, "renderDialog is null, reload new ad");
            loadDialogBanner(activity, posId, container, width, height, callback);
            return;
        }

        // Clears the container and fills the dialog template with the cached ad.
        View nativeAdView = generateADTypeView(ADType.DIALOG_BANNER, container);
        container.addView(createTemplateStyle(nativeAdView, mNativeAd));

        String adVendorType = getADPlatformInfo(mNativeAd);
        container.post(() -> {
            ADLog.d(TAG, "renderDialog succeed " + adVendorType + " width = " + container.getWidth()
                    + " height = " + container.getHeight());
            if (callback != null)
                callback.onSuccess(new ADEntry(getADVendorType(), mNativeAd), container.getWidth(),
                        container.getHeight());
        });

        // The price listener is attached on render, so paid events are logged under the position
        // id of the render call.
        mNativeAd.setOnPaidEventListener(value -> {
            logADPrice("renderDialog", adVendorType, posId, value);
            if (callback != null) {
                callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId,
                        adVendorType, value));
            }
        });
        // Marks the cached ad as used, so a second render without a new preload loads a fresh ad.
        isPreloaded = false;
    }

    /**
     * 加载插全屏广告
     *
     * @param activity
     * @param posId
     * @param callback
     */
    private void loadInsertScreen(Activity activity, String posId, boolean isFullScreen, ADInsertCallback callback) {
        // Loads an interstitial and shows it as soon as it loads; non-full-screen requests are
        // refused with CODE_NOT_SUPPORT before any network call.
        ADLog.d(TAG, "loadInsertScreen id = " + posId + ", is fullscreen = " + isFullScreen);
        if (!isFullScreen) {
            callback.onError(ErrorCode.CODE_NOT_SUPPORT, "AdMob SDK only support FullScreen ad");
            ADLog.e(TAG, "loadInsertScreen AdMob SDK only support FullScreen ad");
            return;
        }

        // Loading goes through the activity, which is also where the ad is shown.
        InterstitialAd.load(activity, posId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                String vendor = getADPlatformInfo(interstitialAd);
                // The content callback is set before show so the showed and failed-to-show events
                // are both caught.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        ADLog.d(TAG, "loadInsertScreen failed " + vendor
                                + " code: " + adError.getCode() + " msg: " + adError.getMessage());
                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, vendor)
                                    .setCode(adError.getCode()).setMsg(adError.getMessage()));
                            callback.onError(adError.getCode(), adError.getMessage());
                        }
                    }

                    // Success means the ad is on screen; dismissal only logs, so the caller is not
                    // told when the user closes it.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        ADLog.d(TAG, "loadInsertScreen succeed " + vendor);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        ADLog.d(TAG, "loadInsertScreen onAdDismissedFullScreenContent() " + vendor);
                    }

                    @Override
                    public void onAdImpression() {
                        ADLog.d(TAG, "loadInsertScreen onAdImpression() " + vendor);
                    }
                });
                // The price listener is attached right after show and logs SHOW_SUCCESS with the
                // ad's value when the SDK reports it.
                interstitialAd.show(activity);
                interstitialAd.setOnPaidEventListener(value -> {
                    logADPrice("loadInsertScreen", vendor, posId, value);
                    if (callback != null) {
                        callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId, vendor, value));
                    }
                });

                ADLog.d(TAG, "loadInsertScreen onAdLoaded() " + vendor);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A load failure logs without a vendor label, since no ad exists to read response
                // info from.
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId)
                            .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                    callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                }
                ADLog.e(TAG, "loadInsertScreen failed code = " + loadAdError.getCode()
                        + " msg = " + loadAdError.getMessage());
            }
        });
    }

    private void preloadInsertScreen(Activity activity, String posId, ADInsertCallback callback) {
        ADLog.d(TAG, "preloadInsertScreen id = " + posId);
        InterstitialAd.load(activity, posId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // The cache flag and ad are set together; renderInsertScreen needs both before it
                // skips reloading.
                isInterstitialPreload = true;
                mInterstitialAd = ad;
                String adPlatformInfo = getADPlatformInfo(mInterstitialAd);
                ADLog.d(TAG, "preloadInsertScreen succeed " + adPlatformInfo);
                if (callback != null) {
                    // Here onSuccess is called before the CACHE_AD_SUC log, the reverse of the
                    // order used in the dialog preload.
                    callback.onSuccess();
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_SUC, posId, adPlatformInfo));
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_FAIL, posId)
                            .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                    callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                }
                ADLog.e(TAG, "preloadInsertScreen failed code = " + loadAdError.getCode()
                        + " msg = " + loadAdError.getMessage());
            }
        });
    }

    /**
     * Shows the cached interstitial once, or falls back to loadInsertScreen in full-screen mode
     * when nothing is cached.
     */
    private void renderInsertScreen(Activity activity, String posId, ADInsertCallback callback) {
        ADLog.d(TAG, "renderInsertScreen id = " + posId);
        if (!isInterstitialPreload || mInterstitialAd == null) {
            ADLog.d(TAG, "renderInsertScreen ad not cache, reload new ad.");
            loadInsertScreen(activity, posId, true, callback);
            return;
        }
        // Cleared before showing, so the same interstitial is never shown twice even if showing
        // fails.
        isInterstitialPreload = false;
        String vendor = getADPlatformInfo(mInterstitialAd);
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, vendor)
                            .setCode(adError.getCode()).setMsg(adError.getMessage()));
                    callback.onError(adError.getCode(), adError.getMessage());
                }
                ADLog.d(TAG, "renderInsertScreen failed " + vendor
                        + " code: " + adError.getCode() + " msg: " + adError.getMessage());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                if (callback != null) {
                    callback.onSuccess();
                }
                ADLog.d(TAG, "renderInsertScreen succeed " + vendor);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                ADLog.d(TAG, "renderInsertScreen onAdDismissedFullScreenContent() " + vendor);
            }

            @Override
            public void onAdImpression() {
                ADLog.d(TAG, "renderInsertScreen onAdImpression() " + vendor);
            }
        });
        mInterstitialAd.show(activity);
        mInterstitialAd.setOnPaidEventListener(value -> {
            logADPrice("renderInsertScreen", vendor, posId, value);
            if (callback != null) {
                callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId, vendor, value));
            }
        });
    }

    /**
     * Loads and shows a rewarded video in one step, guarded by a timeout. The outcome reaches the
     * caller as onError for a failure or timeout, or as onSuccess with the reward flag when the
     * video is dismissed.
     */
    private void loadRewardVideo(AdParamsBuilder adParamsBuilder, String posId, Activity activity, ADVideoCallback callback) {
        ADLog.d(TAG, "loadRewardVideo id = " + posId);
        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadRewardVideo params error ！！！ activity must be not null");
            return;
        }

        // Reset before loading so a reward earned in an earlier video cannot leak into this one's
        // result.
        isReward = false;
        // 记录当前激励视频是否加载超时
        RewardTimeoutInfo timeoutInfo = new RewardTimeoutInfo();
        // Carries the callback and position id to the timeout handler; the vendor is added only
        // when an ad loads.
        timeoutInfo.callback = callback;
        timeoutInfo.posId = posId;
        rewardVideoCurTime = System.currentTimeMillis();
        // A positive single timeout from the params wins, otherwise the 45000 ms default applies.
        // For example, 30000 gives 30000, while 0 or -1 gives 45000.
        rewardVideoTimeout = adParamsBuilder.getSingleTimeout() > 0 ? adParamsBuilder.getSingleTimeout() : REWARD_VIDEO_TIMEOUT;
        // sendTimeoutMessageDelay first removes every pending message, so starting a new rewarded
        // load cancels the timeout of any earlier one.
        sendTimeoutMessageDelay(timeoutInfo, ADMOB_TIMEOUT_REWARD_VIDEO, rewardVideoTimeout);

        AdmobUtil admobUtil = AdmobUtil.instance;
        admobUtil.loadAd(activity, posId, new MyRewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                String vendor = getADPlatformInfo(rewardedAd);
                timeoutInfo.vendor = vendor;
                // The params are flagged before the caller is asked via abortAD and unflagged only
                // when the show goes ahead; after a timeout or an abort they stay flagged.
                adParamsBuilder.setCachedAbort(true);
                if (callback != null) {
                    boolean abortAD = callback.abortAD(adParamsBuilder);
                    // A load that arrives after the timeout is discarded without a callback. The
                    // timeout message has already reported, or will report, the error; an abort
                    // ends the request, so its pending timeout is cancelled.
                    if (isRewardTimeout() || abortAD) {
                        ADLog.w(TAG, "loadRewardVideo timeout = " + isRewardTimeout() + ", abort = " + abortAD);
                        if (abortAD) {
                            // removeCallbacksAndMessages(null) clears every pending message on
                            // this handler, not only this request's timeout.
                            handler.removeCallbacksAndMessages(null);
                        }
                        return;
                    }
                }
                // Reaching here means the load beat its timeout and was not aborted, so the
                // timeout is cancelled before showing.
                adParamsBuilder.setCachedAbort(false);
                handler.removeCallbacksAndMessages(null);

                // AdmobUtil shows the ad and forwards the SDK events to this callback, including
                // paid, reward and click events.
                admobUtil.showVideo(activity, rewardedAd, new MyFullScreenContentCallback() {

                    @Override
                    public void onPaidEvent(@NonNull AdValue value) {
                        logADPrice("loadRewardVideo", vendor, posId, value);
                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId, vendor, value));
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, vendor)
                                    .setCode(adError.getCode()).setMsg(adError.getMessage()));
                            callback.onError(adError.getCode(), adError.getMessage());
                        }
                        ADLog.e(TAG, "loadRewardVideo failed " + vendor +
                                " code = " + adError.getCode() + " msg = " + adError.getMessage());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        ADLog.d(TAG, "loadRewardVideo succeed " + vendor);
                    }

                    // The single success report for this path: onSuccess carries whether onReward
                    // fired before the user closed the video.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (callback != null) {
                            callback.onSuccess(isReward);
                        }
                        ADLog.d(TAG, "loadRewardVideo onAdDismissedFullScreenContent() " + vendor);
                    }

                    @Override
                    public void onAdImpression() {
                        ADLog.d(TAG, "loadRewardVideo onAdImpression() " + vendor);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        ADLog.d("showVideo onAdClicked() " + vendor + ", id = " + posId);
                        if (callback != null) {
                            callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId, vendor));
                        }
                    }

                    // Sets the shared flag read at dismissal; a renderRewardVideo started in the
                    // meantime would reset the same field.
                    @Override
                    public void onReward() {
                        isReward = true;
                        ADLog.d(TAG, "loadRewardVideo onUserEarnedReward() " + vendor);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Cancels the timeout first so the caller gets exactly one error for this load,
                // not a second timeout error later.
                handler.removeCallbacksAndMessages(null);
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId)
                            .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                    callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                }
                ADLog.e(TAG, "loadRewardVideo failed code = " + loadAdError.getCode()
                        + " msg = " + loadAdError.getMessage());
            }
        });
    }

    private void preloadRewardVideo(String posId, Activity activity, ADVideoCallback callback) {
        ADLog.d(TAG, "preloadRewardVideo id = " + posId);
        // Rejects a missing activity at once with CODE_PARAMS_NULL, since AdmobUtil loads through
        // the activity.
        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "preloadRewardVideo params error ！！！ activity must be not null");
            return;
        }

        // Cleared before the request so a render during the load goes the reload path instead of
        // using an older cached video.
        isRewardCache = false;
        AdmobUtil.instance.loadAd(activity, posId, new MyRewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                isRewardCache = true;
                mRewardedAd = rewardedAd;
                String adPlatformInfo = getADPlatformInfo(mRewardedAd);

                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_SUC, posId));
                    // A finished preload reports onSuccess(true), so true here means the video is
                    // cached, not that a reward was earned.
                    callback.onSuccess(true);
                }
                ADLog.d(TAG, "preloadRewardVideo succeed " + adPlatformInfo);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clears both flag and ad so renderRewardVideo falls back to a full load.
                isRewardCache = false;
                mRewardedAd = null;
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CACHE_AD_FAIL, posId)
                            .setCode(loadAdError.getCode()).setMsg(loadAdError.getMessage()));
                    callback.onError(loadAdError.getCode(), loadAdError.getMessage());
                }
                ADLog.e(TAG, "preloadRewardVideo failed code = " + loadAdError.getCode()
                        + " msg = " + loadAdError.getMessage());
            }
        });
    }

    /**
     * Shows the cached rewarded video without any timeout, or runs the timed loadRewardVideo with
     * the same params when nothing is cached.
     */
    private void renderRewardVideo(AdParamsBuilder params, String posId, Activity activity, ADVideoCallback callback) {
        ADLog.d(TAG, "renderRewardVideo id = " + posId);
        if (!isRewardCache || mRewardedAd == null) {
            ADLog.d(TAG, "renderRewardVideo ad not cache, reload new ad.");
            loadRewardVideo(params, posId, activity, callback);
            return;
        }
        // Both flags are reset before showing: the reward result starts false, and the cache is
        // marked used so the video shows only once.
        isReward = false;
        isRewardCache = false;
        String vendor = getADPlatformInfo(mRewardedAd);
        AdmobUtil admobUtil = AdmobUtil.instance;
        admobUtil.showVideo(activity, mRewardedAd, new MyFullScreenContentCallback() {
            @Override
            public void onPaidEvent(@NonNull AdValue value) {
                logADPrice("renderRewardVideo", vendor, posId, value);
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId, vendor, value));
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId, vendor)
                            .setCode(adError.getCode()).setMsg(adError.getMessage()));
                    callback.onError(adError.getCode(), adError.getMessage());
                }
                ADLog.e(TAG, "renderRewardVideo failed " + vendor +
                        " code = " + adError.getCode() + " msg = " + adError.getMessage());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                ADLog.d(TAG, "renderRewardVideo succeed " + vendor);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                if (callback != null) {
                    callback.onSuccess(isReward);
                }
                ADLog.d(TAG, "renderRewardVideo onAdDismissedFullScreenContent() " + vendor);
            }

            @Override
            public void onAdImpression() {
                ADLog.d(TAG, "renderRewardVideo onAdImpression() " + vendor);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                ADLog.d("showVideo onAdClicked() " + vendor + ", id = " + posId);
                if (callback != null) {
                    callback.printLog(AdmobLogEntry.newLogEntry(LogKey.CLICK_AD, posId, vendor));
                }
            }

            @Override
            public void onReward() {
                isReward = true;
                ADLog.d(TAG, "renderRewardVideo onUserEarnedReward() " + vendor);
            }
        });
    }

    /**
     * Writes one debug line per paid event; the value is in micros, so 1500 means 0.0015 in the
     * reported currency.
     */
    private void logADPrice(String tag, String adPlatform, String posId, @NonNull AdValue value) {
        ADLog.d(TAG, tag + " onPaidEvent() "
                + adPlatform + " ,id = " + posId
                + ", ad = [cCode:" + value.getCurrencyCode()
                + " pType:" + value.getPrecisionType()
                + " value:" + value.getValueMicros()
                + " ]");
    }

    /**
     * Empties the container and inflates the layout for the ad type with attachToRoot false, so
     * the caller adds the view itself. Banners pick the portrait or landscape layout from
     * isVertical, dialog types share one layout, and any other type gets the portrait banner
     * layout.
     */
    private View generateADTypeView(ADType adType, ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        switch (adType) {
            case BANNER:
                return LayoutInflater.from(mContext).inflate(isVertical ? R.layout.native_admob_banner
                        : R.layout.native_admob_banner_henping, container, false);
            case DIALOG_BANNER:
            case PRELOAD_DIALOG:
            case RENDER_DIALOG:
                return LayoutInflater.from(mContext).inflate(R.layout.native_admob_dialog, container, false);
            default:
                return LayoutInflater.from(mContext).inflate(R.layout.native_admob_banner, container, false);
        }
    }

    /**
     * Keeps at most one pending message on the handler: every earlier message and runnable is
     * removed before the new one is queued with the delay in milliseconds.
     */
    private void sendTimeoutMessageDelay(Object obj, int what, int time) {
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessageDelayed(message, time);
    }

    /**
     * Native ads from every request built here start their video muted.
     */
    private NativeAdOptions buildNativeAdOptions() {
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        return new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
    }

    /**
     * Strictly greater than the timeout. For example, a start at 10000 ms with a 45000 ms timeout
     * is timed out at 56000 ms (46000 elapsed) but not at 55000 ms (exactly 45000).
     */
    private boolean isRewardTimeout() {
        long curTime = System.currentTimeMillis();
        return curTime - rewardVideoCurTime > rewardVideoTimeout;
    }

    /**
     * The inflated layout must contain a TemplateView with id my_template; its background comes
     * from the native_banner_bg color, and binding the ad fills the template's fields.
     */
    private View createTemplateStyle(View view, NativeAd nativeAd) {
        ColorDrawable colorDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.native_banner_bg));
        NativeTemplateStyle nativeTemplateStyle = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
        TemplateView template = view.findViewById(R.id.my_template);
        template.setStyles(nativeTemplateStyle);
        template.setNativeAd(nativeAd);
        return view;
    }

    // 根据广告响应信息获取实际填充的广告平台
    private String getADPlatformInfo(Object adObj) {
        // Reads the response info of the three ad classes that carry one; null or any other
        // object, such as an AdView, is labelled with the plain vendor name.
        if (adObj == null) return getADVendorType().getVendor();
        if (adObj instanceof RewardedAd) {
            return getAdPlatform(((RewardedAd) adObj).getResponseInfo());
        } else if (adObj instanceof NativeAd) {
            return getAdPlatform(((NativeAd) adObj).getResponseInfo());
        } else if (adObj instanceof InterstitialAd) {
            return getAdPlatform(((InterstitialAd) adObj).getResponseInfo());
        }
        return getADVendorType().getVendor();
    }

    private String getAdPlatform(ResponseInfo responseInfo) {
        // Builds a label of the form vendor or vendor-network from the adapter that served the ad.
        String vendor = getADVendorType().getVendor();
        // No response info or no adapter class name gives the plain vendor name.
        if (responseInfo == null) return vendor;

        String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
        if (TextUtils.isEmpty(mediationAdapterClassName)) {
            return vendor;
        }

        // Known adapter class names are mapped to short network names, and some networks list two
        // adapter classes. For example, the AppLovin adapter gives the vendor name followed by
        // "-AppLovin", while an unlisted adapter keeps its full class name after the dash.
        if (AdMobAdapter.class.getName().equals(mediationAdapterClassName)) {
            mediationAdapterClassName = "Google";
        } else if (AppLovinMediationAdapter.class.getName().equals(mediationAdapterClassName)) {
            mediationAdapterClassName = "AppLovin";
        } else if (ChartboostMediationAdapter.class.getName().equals(mediationAdapterClassName)
                || ChartboostAdapter.class.getName().equals(mediationAdapterClassName)) {
            mediationAdapterClassName = "Chartboost";
        } else if (UnityMediationAdapter.class.getName().equals(mediationAdapterClassName)
                || UnityAdapter.class.getName().equals(mediationAdapterClassName)) {
            mediationAdapterClassName = "Unity";
        } else if (VungleMediationAdapter.class.getName().equals(mediationAdapterClassName)) {
            mediationAdapterClassName = "Vungle";
        } else if (FacebookMediationAdapter.class.getName().equals(mediationAdapterClassName)) {
            mediationAdapterClassName = "Facebook";
        }

        return vendor + (TextUtils.isEmpty(mediationAdapterClassName) ? "" : "-" + mediationAdapterClassName);
    }


    /**
     * 销毁广告
     *
     * @param adEntry
     */
    @Override
    public void recycleAD(ADEntry adEntry) {
        // destroy
        if (adEntry == null) return;
        // Only a NativeAd or an AdView is destroyed; a null entry, a null ad object or any other
        // object type returns without doing anything.
        Object adObj = adEntry.getAdView();
        if (adObj == null) return;
        if (adObj instanceof NativeAd) {
            ((NativeAd) adObj).destroy();
            ADLog.d(TAG, "recycle ADMOB NativeAd ad");
        }

        if (adObj instanceof AdView) {
            ((AdView) adObj).destroy();
            ADLog.d(TAG, "recycle ADMOB AdView ad");
        }
    }
}
