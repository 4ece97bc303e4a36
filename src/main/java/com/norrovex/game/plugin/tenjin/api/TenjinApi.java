package com.norrovex.game.plugin.tenjin.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

public interface TenjinApi {

	/**
	 * The deep link result is sent back through nativeCallbacks once the Tenjin deep link is
	 * available.
	 */
	void initTenjin(String filterKeys, String callbackObserverName, NativeCallbacks nativeCallbacks);

	/**
	 * 支付收益上报
	 *
	 * @param paramsJson           参数列表 RevenueEvent
	 */
	void sendTenjinRevenueLog(String paramsJson, String callbackObserverName, NativeCallbacks nativeCallbacks);

	/**
	 * 事件上报
	 *
	 * @param event                参数列表 TenjinEvent
	 * @param callbackObserverName 自由参数
	 */
	void sendTenjinLog(String event, String callbackObserverName, NativeCallbacks nativeCallbacks);

	/**
	 * 广告上报
	 *
	 * @param paramsJson 参数列表 AdImpressionEvent
	 * @param callbackObserverName 自由参数
	 */
	void sendTenjinAdImpressionLog(String paramsJson, String callbackObserverName, NativeCallbacks nativeCallbacks);

}
