/*
 * Bridges ad requests from the game to an ad-loading library and reports each outcome back to the
 * game. Each public entry point parses a JSON string into ad params and builds a typed request for
 * a slot, attached in some cases to a container view from the activity proxy. It then loads the ad
 * asynchronously, and the callback calls the game through the engine bridge under a name taken
 * from the methods list. That list is positional: index 0 gets the result, index 1 the log
 * entries, and for the dialog ad index 2 the close event. The dialog ad needs showADDialogView and
 * then adjustADDialogView, and onStart launches a splash ad by itself.
 */
package com.norrovex.game.ad.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.callback.ADBannerCallback;
import com.norrovex.adbase.callback.ADInsertCallback;
import com.norrovex.adbase.callback.ADSplashCallback;
import com.norrovex.adbase.callback.ADVideoCallback;
import com.norrovex.adbase.loader.ADLoader;
import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.ADStratifiedModel;
import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;
import com.norrovex.adbase.type.ADType;
import com.norrovex.game.ad.api.ADApi;
import com.norrovex.game.ad.model.ADBaseLog;
import com.norrovex.game.ad.model.ADParams;
import com.norrovex.game.ad.utils.ADLogUtils;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.external.MainActivityLifecycle;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.constant.GameMethodApi;
import com.norrovex.game.engine.launcher.PluginLoader;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ParamsParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no fields of its own. Each request builds its own Gson and AdParamsBuilder, so requests
 * share only the containers from the activity proxy and the ADLoader singleton.
 */
public class ADActivityProxy extends MainActivityLifecycle implements ADApi {

    @Override
    public void onStart(Activity activity) {
        // Returns before super.onStart when already started or when isHwApp is true, so in those
        // cases neither the superclass start logic nor the splash runs.
        if (isActivityStarted || GameCore.GLOBAL.isHwApp()) {
           return;
        }
        // super.onStart runs before the ad switch and first-launch checks, so it still happens
        // when the splash is then skipped.
        super.onStart(activity);

        ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();
        boolean isCloseAD = false;
        // Only the exact value 1 of adClose turns ads off; a missing model or any other value
        // leaves the splash enabled.
        if (null != adStratifiedModel && adStratifiedModel.adClose == 1) {
            isCloseAD = true;
        }
        // 第一次启动或者广告开关被关闭的时候 不调用开屏广告
        if (PluginLoader.getInstance().isFirstLauncher() || isCloseAD) {
            GameCore.LOGGER.info("第一次启动或者广告开关被关闭，不调用开屏广告");
            return;
        }

        GameCore.LOGGER.debug("ADActivityProxy => onStart");
        // Names are added in result-then-log order because showADSplashView reads the result name
        // at index 0 and the log name at index 1.
        ArrayList<String> methods = new ArrayList<String>();
        methods.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_CALLBACK.value);
        methods.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_LOG_CALLBACK.value);
        ADParams params = new ADParams();
        params.slot = "splash";
        // The params go through JSON so this path uses the same entry point the game calls; the
        // null callbacks are passed unchanged to every bridge call below.
        String data = new Gson().toJson(params);
        showADSplashView(data, methods, null);
    }

    @Override
    public void showADSplashView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ViewGroup splashContainer = GameCore.GLOBAL.obtainActivityProxy().getADSplashContainer();
        //广告容器为null，不调用广告
        if (checkADContainerNull(splashContainer, methods.get(0), callbacks)) {
            return;
        }

        ADParams params = new Gson().fromJson(data, ADParams.class);
        // A null parse result is reported as a parse failure under the result name instead of
        // building a request.
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.SPLASH)
                .setContainer(splashContainer)
                .setSlotId(params.slot);

        // Clearing the container and making it visible before the load gives the ad an empty,
        // shown view to render into.
        splashContainer.removeAllViews();
        splashContainer.setVisibility(View.VISIBLE);

        //加载开屏广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADSplashCallback() {
            @Override
            public void onError(int code, String msg) {
                // Both outcomes hide and clear the container before reporting, so the game is told
                // only after the splash is gone.
                closeSplashView();
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess() {
                closeSplashView();
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc());
            }

            private void closeSplashView() {
                if (null != splashContainer) {
                    splashContainer.setVisibility(View.GONE);
                    splashContainer.removeAllViews();
                }
            }

            @Override
            public void printLog(LogEntry entry) {
                //开屏广告日志延迟5秒回调
                GameCore.HANDLER.postDelayed(() -> adLogger(entry, adParamsBuilder, methods.get(1), callbacks), 5000);
            }
        });
    }

    @Override
    public void showADBannerView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ViewGroup adBannerContainer = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        //广告容器为null，不调用广告
        if (checkADContainerNull(adBannerContainer, methods.get(0), callbacks)) {
            return;
        }

        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_BANNER)
                .setContainer(adBannerContainer)
                .setSlotId(params.slot);

        // Unlike the dialog ad, the banner container is made visible at once, before the load
        // result is known.
        adBannerContainer.removeAllViews();
        adBannerContainer.setVisibility(View.VISIBLE);

        //加载横幅广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADBannerCallback() {
            @Override
            public void onError(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry adEntry, int width, int height) {
                // Success data carries the size reported by the loader; a 640 by 100 banner sends
                // {"width":640,"height":100}.
                HashMap<String, Object> map = new HashMap<>();
                map.put("width", width);
                map.put("height", height);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc(map));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }

            // A close click is not forwarded to the game, so the banner methods list needs only
            // two entries.
            @Override
            public void onClickClose() {

            }
        });
    }

    @Override
    public void preloadADBannerView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        // No container check: a PRELOAD_BANNER request is built without a container, yet success
        // still reports width and height.
        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_BANNER)
                .setSlotId(params.slot);

        //预加载横幅广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADBannerCallback() {
            @Override
            public void onError(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry adEntry, int width, int height) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("width", width);
                map.put("height", height);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc(map));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }

            @Override
            public void onClickClose() {

            }
        });
    }

    @Override
    public void hideADBannerView(String data, String callbackId, NativeCallbacks callbacks) {
        // Nothing is reported to the game on any path of this method.
        ViewGroup adBannerContainer = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        if (null == adBannerContainer) {
            return;
        }

        // Hiding also removes the banner's views, so showing it again needs a new showADBannerView
        // load.
        adBannerContainer.setVisibility(View.GONE);
        adBannerContainer.removeAllViews();
    }

    @Override
    public void showADDialogView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ViewGroup adDialogView = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        //广告容器为null，不调用广告
        if (checkADContainerNull(adDialogView, methods.get(0), callbacks)) {
            return;
        }

        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_DIALOG)
                .setContainer(adDialogView)
                .setSlotId(params.slot);

        adDialogView.removeAllViews();
        // INVISIBLE keeps the loaded dialog ad hidden; adjustADDialogView makes it visible only
        // after moving its container into place.
        adDialogView.setVisibility(View.INVISIBLE);

        //加载dialog广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADBannerCallback() {
            @Override
            public void onError(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry adEntry, int width, int height) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("width", width);
                map.put("height", height);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc(map));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }

            @Override
            public void onClickClose() {
                // The close click goes to index 2, so this entry point needs at least three method
                // names; with two, get(2) throws IndexOutOfBoundsException when the user closes
                // the ad.
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(2), BridgeCallResult.buildSuc());
            }
        });
    }

    @Override
    public void preloadADDialogView(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_DIALOG)
                .setSlotId(params.slot);

        //预加载dialog广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADBannerCallback() {
            @Override
            public void onError(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry adEntry, int width, int height) {
                // Unlike the banner preload, a dialog preload success carries no size.
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }

            @Override
            public void onClickClose() {

            }
        });
    }

    @Override
    public void hideADDialogView(String data, String callbackId, NativeCallbacks callbacks) {
        // Only the dialog view is hidden and cleared; the container's translation and visibility
        // set by adjustADDialogView stay as they were.
        ViewGroup adDialogView = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        if (null == adDialogView) {
            return;
        }
        adDialogView.setVisibility(View.GONE);
        adDialogView.removeAllViews();
    }

    @Override
    public void adjustADDialogView(String data, String callbackId, NativeCallbacks callbacks) {
        ViewGroup adView = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        // Only the container is null-checked, so this requires the dialog view to exist whenever
        // the dialog container does.
        ViewGroup adContainer = GameCore.GLOBAL.obtainActivityProxy().getADDialogContainer();
        if (null == adContainer) {
            return;
        }
        HashMap<String, Object> map = ParamsParser.parseToMap(data, callbackId, callbacks);
        // When parsing fails this method returns without sending anything further itself.
        if (null == map) {
            return;
        }

        // centerY may arrive as a JSON number or a numeric string, since it goes through
        // String.valueOf; a missing key becomes "null" and parseFloat throws
        // NumberFormatException.
        float centerY = Float.parseFloat(String.valueOf(map.get("centerY")));

        // getHeight() / 2 is integer division: centerY 800 and height 301 give 301 / 2 = 150 and
        // translationY 650, putting the container's middle near 800 measured from its laid-out
        // position. A container not yet laid out has height 0, so its top edge lands at centerY.
        float finalCenterY = centerY - (adContainer.getHeight() / 2);
        adContainer.animate()
                .translationY(finalCenterY)
                .setDuration(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        adContainer.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        // requestLayout follows the switch to VISIBLE so the ad view is laid out
                        // again in its shown state.
                        adView.requestLayout();
                        GameCore.LOGGER.verbose("设置弹框广告位置 -> centerY : " + finalCenterY);
                    }
                }).start();
    }

    @Override
    public void showADRewardVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_REWARD_VIDEO)
                .setSlotId(params.slot);

        //加载激励视频广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADVideoCallback() {
            @Override
            public void onError(int code, String msg) {
                HashMap<String, Object> map = new HashMap<>();
                // A failure still sends complete false, with code -1 and the loader's message, so
                // the game reads the same field on both paths.
                map.put("complete", false);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildCodeMsg(-1, msg, map));
            }

            @Override
            public void onSuccess(boolean videoPlayComplete) {
                HashMap<String, Object> map = new HashMap<>();
                // The flag comes straight from the loader, so a success can still report complete
                // false.
                map.put("complete", videoPlayComplete);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc(map));
            }

            @Override
            public boolean abortAD(AdParamsBuilder adParamsBuilder) {
                // Returns false for every request, so no request is aborted from here.
                return false;
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }
        });
    }

    @Override
    public void preloadADRewardVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_REWARD_VIDEO)
                .setSlotId(params.slot);

        //预加载激励视频广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADVideoCallback() {
            @Override
            public void onError(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(boolean videoPlayComplete) {
                // A preload success ignores videoPlayComplete and sends no data.
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public boolean abortAD(AdParamsBuilder adParamsBuilder) {
                return false;
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }
        });
    }

    @Override
    public void showADInterstitialVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // No container is set and none is checked; only the slot id goes to the loader.
        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_INSERT_SCREEN)
                .setSlotId(params.slot);

        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADInsertCallback() {
            @Override
            public void onError(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess() {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }
        });
    }

    @Override
    public void preloadADInterstitialVideo(String data, ArrayList<String> methods, NativeCallbacks callbacks) {
        ADParams params = new Gson().fromJson(data, ADParams.class);
        if (null == params) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // Same flow as showADInterstitialVideo, but with PRELOAD_INSERT_SCREEN, so success reports
        // a preload rather than a shown ad.
        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_INSERT_SCREEN)
                .setSlotId(params.slot);

        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADInsertCallback() {
            @Override
            public void onError(int code, String msg) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess() {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methods.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, adParamsBuilder, methods.get(1), callbacks);
            }
        });
    }

    @Override
    public void setServerADConfig(String data, String callbackId, NativeCallbacks callbacks) {
        ADStratifiedModel adStratifiedModel;
        // JsonParseException covers malformed JSON; a null result from Gson is handled by the same
        // check below.
        try {
            adStratifiedModel = new Gson().fromJson(data, ADStratifiedModel.class);
        } catch (JsonParseException e) {
            adStratifiedModel = null;
        }
        if (null == adStratifiedModel) {
            GameCore.LOGGER.error("设置分层广告配置失败!!!");
            // The failure is shown to the user as a long toast as well as logged; neither path
            // calls back to the game.
            Toast.makeText(GameCore.GLOBAL.obtainActivity(), "设置分层广告配置失败!!! 请注意检查数据格式", Toast.LENGTH_LONG).show();
            return;
        }

        GameCore.LOGGER.debug("设置分层广告配置成功");
        // The model goes to InitializeManager with the application rather than the activity;
        // onStart reads adClose from that manager's model.
        InitializeManager.getInstance().setStratifiedStrategy(GameCore.GLOBAL.obtainApplication(), adStratifiedModel);
    }

    @Override
    public void sendGdtCompleteEvent(String data, String callbackId, NativeCallbacks callbacks) {

    }

    /**
     * Returns true after reporting the failure under the given method name, so callers must return
     * at once; false means the container can be used.
     */
    private boolean checkADContainerNull(final ViewGroup adContainer, String method, final NativeCallbacks callbacks) {
        if (null == adContainer) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildFail("广告容器为空，不予展示"));
            return true;
        }

        return false;
    }

    private void adLogger(LogEntry entry, AdParamsBuilder adParamsBuilder, String method, NativeCallbacks callbacks) {
        // Any exception is caught so a failing log build or bridge call does not escape into the
        // loader's callback or the delayed handler task.
        try {
            ADBaseLog adBaseLog = ADLogUtils.getLogParams(entry, adParamsBuilder);
            // The log's own code and msg become the result's code and message, and the whole log
            // object is sent as data.
            GameEngine.BRIDGE.nativeCallGame(callbacks, method, BridgeCallResult.buildCodeMsg(adBaseLog.code, adBaseLog.msg, adBaseLog));
        } catch (Exception exception) {
            // Falls back from the exception's message to its cause's message, then to fixed text.
            // An exception without message wrapping a cause whose message is "timeout" logs
            // "timeout"; a cause with a null message logs "null" through the concatenation.
            String error = TextUtils.isEmpty(exception.getMessage()) ? (exception.getCause() == null ? "未知异常" : exception.getCause().getMessage()) : exception.getMessage();
            GameCore.LOGGER.error("广告日志回调异常：" + error);
        }
    }
}
