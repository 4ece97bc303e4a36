/*
 * Carries the Tenjin deep link result to the game as JSON. The raw parameters stay in a transient
 * map that Gson skips. filterMap rebuilds both the serialized map and url from that map, so it can
 * be rerun with different keys.
 */
package com.norrovex.game.plugin.tenjin.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norrovex.game.core.GameCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeepLinkModel {
	@SerializedName("clickedTenjinLink")
	public boolean clickedTenjinLink;
	@SerializedName("isFirstSession")
	public boolean isFirstSession;
	@SerializedName("mapData")
	public Map<String, String> map;
	@SerializedName("url")
	public String url = "";

	private transient Map<String, String> originMap;

	public DeepLinkModel(boolean clickedTenjinLink, boolean isFirstSession, Map<String, String> map) {
		this.clickedTenjinLink = clickedTenjinLink;
		this.isFirstSession = isFirstSession;
		originMap = map == null ? new HashMap<>() : map;
	}

	public void filterMap(String filterKeys) {
		ArrayList<String> keys = !TextUtils.isEmpty(filterKeys) ? new Gson().fromJson(filterKeys, new TypeToken<ArrayList<String>>() {}.getType()) : null;

		Map<String, String> filter = new HashMap<>();

		if (originMap != null) {

			StringBuilder sb = new StringBuilder();
			for (String key : originMap.keySet()) {
				String value = originMap.get(key);

				// url always lists every pair, filtered or not: for {a=1, b=2} with keys ["a"],
				// map becomes {a=1} and url becomes "a=1&b=2", in the map's iteration order.
				sb.append(key).append("=").append(value).append("&");

				if (keys == null || keys.size() <= 0 || keys.contains(key)) {
					filter.put(key, value);
				}
			}

			String resultString = sb.toString();
			// Cuts the trailing '&'; an empty map yields "".
			url = !TextUtils.isEmpty(resultString) ? resultString.substring(0, resultString.length() - 1) : "";
		}

		GameCore.LOGGER.info("TenjinPlugin ConversionData clickedTenjinLink: " + clickedTenjinLink + ", isFirstSession: " + isFirstSession + ", mapUrl: " + url);

		map = filter;
	}
}
