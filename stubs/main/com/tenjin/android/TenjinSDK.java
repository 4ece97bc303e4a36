/*
 * Stand-in for the Tenjin attribution SDK (not served here, and its servers can't be had). It keeps
 * and logs what it is given; its deep link answer, posted to the main thread as a server's would
 * come later, says that no link was clicked, and the first session is the first connect of this
 * install (kept in SharedPreferences).
 */
package com.tenjin.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenjinSDK {

    public enum AppStoreType {
        googleplay
    }

    public interface DeeplinkCallback {
        void onSuccess(boolean clickedTenjinLink, boolean isFirstSession, Map<String, String> data);
    }

    private static final Map<String, TenjinSDK> INSTANCES = new HashMap<>();

    /** What the SDK was given, one entry a call. */
    public final List<String> received = new ArrayList<>();

    private final SharedPreferences preferences;
    private boolean firstSession;

    private TenjinSDK(Context context, String apiKey) {
        preferences = context.getSharedPreferences("tenjin_" + apiKey, Context.MODE_PRIVATE);
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        TenjinSDK sdk = INSTANCES.get(apiKey);
        if (sdk == null) {
            sdk = new TenjinSDK(context.getApplicationContext(), apiKey);
            INSTANCES.put(apiKey, sdk);
        }
        return sdk;
    }

    private void keep(String entry) {
        received.add(entry);
        Log.i("Tenjin", entry);
    }

    public void setAppStore(AppStoreType type) {
        keep("appStore " + type);
    }

    public void optInParams(String[] params) {
        keep("optIn " + Arrays.toString(params));
    }

    public void connect() {
        firstSession = !preferences.getBoolean("connected", false);
        preferences.edit().putBoolean("connected", true).apply();
        keep("connect firstSession=" + firstSession);
    }

    public void getDeeplink(DeeplinkCallback callback) {
        keep("getDeeplink");
        boolean isFirstSession = firstSession;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(false, isFirstSession, new HashMap<>()));
    }

    public void transaction(String productId, String currencyCode, int quantity, double price, String purchaseData, String signature) {
        keep("transaction " + productId + " " + currencyCode + " " + quantity + " " + price + " " + purchaseData + " " + signature);
    }

    public void eventWithName(String name) {
        keep("event " + name);
    }

    public void eventWithNameAndValue(String name, int value) {
        keep("event " + name + " int " + value);
    }

    public void eventWithNameAndValue(String name, String value) {
        keep("event " + name + " string " + value);
    }

    public void eventAdImpressionAdMob(JSONObject impression) {
        keep("adImpressionAdMob " + impression);
    }
}
