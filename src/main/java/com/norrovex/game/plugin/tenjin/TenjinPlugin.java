/*
 * Connects the game to the Tenjin SDK through bridge calls. initEngine goes on only when a Tenjin
 * app id is configured, then builds a lifecycle proxy whose resume callback creates and connects
 * the SDK and asks for the deep link. The deep link arrives asynchronously, so initTenjin either
 * answers from the cached model or parks a callback that the SDK listener fires later. The send
 * methods parse JSON from the game into revenue, custom-event and ad-impression reports, and each
 * returns early while mTenjinSDK is null.
 */
package com.norrovex.game.plugin.tenjin;

import android.app.Application;

import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.core.utils.EnvironmentChecker;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.tenjin.api.TenjinApi;
import com.norrovex.game.plugin.tenjin.model.AdImpressionEvent;
import com.norrovex.game.plugin.tenjin.model.DeepLinkModel;
import com.norrovex.game.plugin.tenjin.model.RevenueEvent;
import com.norrovex.game.plugin.tenjin.model.TenjinEvent;
import com.tenjin.android.TenjinSDK;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class TenjinPlugin extends EngineWorker implements TenjinApi {

	/**
	 * Stays null until the first resume callback runs; every send method checks it.
	 */
	private TenjinSDK mTenjinSDK = null;
	private DeepLinkModel mDeepLinkModel = null;
	/**
	 * Set only when initTenjin arrives before the deep link, and cleared in handleDeeplink so a
	 * request is answered once.
	 */
	private OnUrlCallback mOnUrlCallback = null;
	private TenjinActivityProxy mActivityProxy;

	@Override
	public void initEngine(Application application) {
		GamePlugin gamePlugin = GamePlugin.GAME_PLUGIN_TENJIN;
		String pluginName = gamePlugin.name;
		SDKInfo info = GameCore.GLOBAL.getSDKConfigs().get(pluginName);
		// Returning before super.initEngine leaves no proxy and a null SDK, so later send calls
		// only log an error.
		if (!EnvironmentChecker.checkPluginAppId(info, pluginName)) {
			return; // 不传递 appId 的情况 不初始化当前插件
		}
		
		super.initEngine(application);

		GameCore.LOGGER.debug("TenjinPlugin init appid: " + info.appId);
		// Runs whenever the proxy's onResume fires, so the SDK is fetched, connected and asked for
		// the deep link again each time, and a newer result replaces mDeepLinkModel.
		mActivityProxy = new TenjinActivityProxy(activity -> {
            mTenjinSDK = TenjinSDK.getInstance(GameCore.GLOBAL.obtainApplication(), info.appId);
            mTenjinSDK.setAppStore(TenjinSDK.AppStoreType.googleplay);
            // 上报给Tenjin 的信息
            String[] optInParams = { "ip_address", "advertising_id", "limit_ad_tracking", "referrer", "platform", "os_version", "locale", "device_model", "build_id" };
            mTenjinSDK.optInParams(optInParams);
            mTenjinSDK.connect();
            GameCore.LOGGER.verbose("tenjin connect");
            try {
                mTenjinSDK.getDeeplink((clickedTenjinLink, isFirstSession, map) -> {
                    GameCore.LOGGER.info("TenjinPlugin getDeeplink: " + clickedTenjinLink + ", isFirstSession: " + isFirstSession + ", mapSize: " + map.size());
                    mDeepLinkModel = new DeepLinkModel(clickedTenjinLink, isFirstSession, map);
                    // Null keys keep every entry; a later handleDeeplink refilters from the
                    // unchanged original map, so no entry is lost.
                    mDeepLinkModel.filterMap(null);

                    if (mOnUrlCallback != null) {
                        mOnUrlCallback.getData(mDeepLinkModel); // Tenjin 回调比内部 initTenjin 慢, 缓存回传数据
                    }
                });
            } catch (Exception ignored) {
            }
        });

		GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", pluginName));
	}

	@BridgeMethod
	@Override
	public void initTenjin(String filterKeys, String callbackObserverName, NativeCallbacks nativeCallbacks) {
		// A second call before the deep link arrives replaces the parked callback, so only the
		// latest request gets an answer.
		if (mDeepLinkModel == null) {
			mOnUrlCallback = deepLinkModel -> handleDeeplink(filterKeys, callbackObserverName, deepLinkModel, nativeCallbacks);
		} else {
			// filterMap changes the cached model itself, so each call rebuilds its map from the
			// original entries.
			handleDeeplink(filterKeys, callbackObserverName, mDeepLinkModel, nativeCallbacks);
		}
	}

	@BridgeMethod
	@Override
	public void sendTenjinRevenueLog(String paramsJson, String callbackObserverName, NativeCallbacks nativeCallbacks) {
		if (mTenjinSDK == null) {
			GameCore.LOGGER.error("Tenjin SDK 未初始化, 事件上报失败: " + paramsJson + ", params: " +  callbackObserverName);
			return;
		}
		RevenueEvent revenueEvent = new Gson().fromJson(paramsJson, RevenueEvent.class);
		// Gson gives null for empty input, which the game receives as a parse failure.
		if (revenueEvent == null) {
			GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackObserverName, BridgeCallResult.buildParseDataFail());
		} else {
			try {
				// No result is sent back to the game on this path, and SDK exceptions are dropped.
				mTenjinSDK.transaction(revenueEvent.productId, revenueEvent.currencyCode, revenueEvent.quantity, revenueEvent.price, revenueEvent.purchaseData, revenueEvent.signature);
				GameCore.LOGGER.debug("Tenjin 支付收益 ==> productId : " + revenueEvent.productId + " 货币类型 ： " + revenueEvent.currencyCode
						+ " 购买数量 ： " + revenueEvent.quantity + " 价格 ： " + revenueEvent.price);

			} catch (Exception ignored) {}
		}
	}

	private void handleDeeplink(String filterKeys, String callbackObserverName, DeepLinkModel deepLinkModel, NativeCallbacks nativeCallbacks) {
		mOnUrlCallback = null;
		// filterKeys is a JSON array of key names, for example ["campaign"]; a null or empty value
		// keeps all keys.
		deepLinkModel.filterMap(filterKeys);
		GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackObserverName, BridgeCallResult.buildSuc(deepLinkModel));

	}

	@BridgeMethod
	@Override
	public void sendTenjinLog(String paramsJson, String callbackObserverName, NativeCallbacks nativeCallbacks) {
		if (mTenjinSDK == null) {
			GameCore.LOGGER.error("Tenjin SDK 未初始化, 事件上报失败: " + paramsJson + ", params: " +  callbackObserverName);
			return;
		}
		TenjinEvent tenjinEvent = new Gson().fromJson(paramsJson, TenjinEvent.class);
		// A null or empty JSON string leaves tenjinEvent null: nothing to send.
		if (tenjinEvent == null) {
			GameCore.LOGGER.error("Tenjin 事件为空, 事件上报失败: " + paramsJson);
			return;
		}
		// With no params only the name is sent. An int-sized integer string becomes a number, so
		// "42" gives 42, while "4.5" or "99999999999" are sent as strings.
		if (tenjinEvent.eventParams == null || tenjinEvent.eventParams.isEmpty()) {
			mTenjinSDK.eventWithName(tenjinEvent.event);
		} else {
			if (isInteger(tenjinEvent.eventParams)) {
				mTenjinSDK.eventWithNameAndValue(tenjinEvent.event, Integer.valueOf(tenjinEvent.eventParams));
			} else {
				mTenjinSDK.eventWithNameAndValue(tenjinEvent.event, tenjinEvent.eventParams);
			}
		}
	}

	@BridgeMethod
	@Override
	public void sendTenjinAdImpressionLog(String paramsJson, String callbackObserverName, NativeCallbacks nativeCallbacks) {
		if (mTenjinSDK == null) {
			GameCore.LOGGER.error("Tenjin SDK 未初始化, 事件上报失败: " + paramsJson + ", params: " +  callbackObserverName);
			return;
		}

		try {
			// The catch also covers a missing valueMicros, whose doubleValue call throws, and any
			// JSONObject.put failure.
			AdImpressionEvent adImpressionEvent = new Gson().fromJson(paramsJson, AdImpressionEvent.class);
			if (adImpressionEvent == null) {
				return;
			}
			JSONObject jo = new JSONObject();
			jo.put("value_micros", adImpressionEvent.valueMicros.doubleValue());
			jo.put("currency_code", adImpressionEvent.currencyCode);
			jo.put("precision_type", adImpressionEvent.precisionType);

			mTenjinSDK.eventAdImpressionAdMob(jo);

			GameCore.LOGGER.debug("tenjin 广告收益 ==> revenue ：" + adImpressionEvent.valueMicros.doubleValue() + " CurrencyCode : "
					+ adImpressionEvent.currencyCode + " PrecisionType : " + adImpressionEvent.precisionType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断字符串是否是int
	 */
	private static boolean isInteger(String value) {
		// At least one digit, and within the range of an int.
		if (!Pattern.compile("^[-\\+]?[\\d]+$").matcher(value).matches()) {
			// Allows one optional sign followed by digits: "+12" and "-7" pass, while "1.0" and ""
			// fail.
			return false;
		}
		// The pattern has no length limit, so "2147483648" matches but overflows int; valueOf then
		// throws and this returns false.
		try {
			Integer.valueOf(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private interface OnUrlCallback {
		void getData(DeepLinkModel deepLinkModel);
	}
}
