/*
 * Wraps the Play Billing client as a process-wide singleton for a game plugin, covering
 * connection, product-detail lookup, purchase lookup, the purchase flow and consuming or
 * acknowledging purchases. init must run first, because it stores the configured product list and
 * builds the client that every other method uses. Product details are cached in mSkuDetailsMap by
 * sku, and the purchase queries and pay look up those details first so each PurchaseInfo can carry
 * its SkuInfo. Results come back through per-call listener interfaces, usually on Play Billing
 * callbacks rather than on the calling stack. The outcome of a purchase arrives later, through the
 * listener the client was built with.
 */
package com.norrovex.game.plugin.googlepay.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.norrovex.game.plugin.googlepay.callback.BillingPayListener;
import com.norrovex.game.plugin.googlepay.callback.LogListener;
import com.norrovex.game.plugin.googlepay.model.PurchaseInfo;
import com.norrovex.game.plugin.googlepay.model.SkuInfo;
import com.norrovex.game.plugin.googlepay.model.SkuModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one shared client and one shared detail cache, so every caller sees the same connection
 * state and cached details.
 */
public class GooglePayImpl {

    public static final String TAG = "STARRY-PAY-GOOGLE";
    public static final String EVENT_LOG = "GooglePay";
    /**
     * The field is volatile so a thread reading it outside the lock never sees a reference to a
     * half-built instance.
     */
    private static volatile GooglePayImpl INSTANCE;

    /**
     * Uses double-checked locking: the unsynchronized first test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * building one.
     */
    public static GooglePayImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (GooglePayImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GooglePayImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * This is the purchases-updated listener the client is built with, created once together with
     * the client. pay sets a fresh callback on this same object for each purchase, which is how a
     * purchase result reaches the caller of pay.
     */
    private BillingPayListener mBillingPayListener;
    private LogListener mLogListener;
    /**
     * Holds the caller's init callback until the first connection result arrives. It is then set
     * to null, so later connection events do not report to it again.
     */
    private InitCallback mInitCallback;
    public interface InitCallback {
        void onInit(boolean isSuccess, int errorCode, String msg);
    }

    /**
     * The configured products, each marked in-app or subscription. getSkuModel checks against this
     * list, so any sku missing from it is rejected before Play is contacted.
     */
    private List<SkuModel> mAllSkus;
    private BillingClient billingClient = null;
    private GooglePayImpl() {
    }

    /**
     * Each call replaces the config list and the callbacks. The billing client and its purchase
     * listener are built only on the first call, with the first context passed in.
     */
    public void init(@NonNull Context context,
                     @NonNull List<SkuModel> allSkus,
                     @NonNull InitCallback initCallback,
                     @NonNull LogListener logListener) {
        mInitCallback = initCallback;
        mLogListener = logListener;
        mAllSkus = allSkus;
        if (billingClient == null) {
            mBillingPayListener = new BillingPayListener();
            // Pending purchases are enabled on the builder. This is why the purchase queries below
            // accept the PENDING state as well as PURCHASED.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(mBillingPayListener)
                    .enablePendingPurchases()
                    .build();
        }

        // The lambda reads the field rather than the argument and clears it after one delivery. A
        // disconnect that arrives after a successful setup therefore does not report a second
        // time; only a new init call sets it again.
        connectGoogle((isSuccess, errorCode, msg) -> {
            if (mInitCallback != null) {
                mInitCallback.onInit(isSuccess, errorCode, msg);
                mInitCallback = null;
            }
        });

    }

    /**
     * Caches product details by sku string. querySkuDetailSingle stores entries under the sku
     * exactly as passed, and querySkuDetailsAll stores them under the sku that Play returns. Both
     * readers look up with an exact, case-sensitive key.
     */
    private Map<String, SkuInfo> mSkuDetailsMap = new HashMap<>();
    /**
     * Starts a connection only when the client is not ready. Otherwise it reports success straight
     * away, on the calling thread, without contacting Play.
     */
    private void connectGoogle(@Nullable InitCallback callback) {
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Setup counts as successful only for the OK code; any other code is passed to
                    // the callback together with Play's debug message.
                    int responseCode = billingResult.getResponseCode();
                    String msg = billingResult.getDebugMessage();
                    Log.d(TAG, "BillingClient onBillingSetupFinished: " + responseCode
                            + "，msg: " + msg
                            + ", callback: " + (mInitCallback != null));

                    if (callback != null) {
                        callback.onInit(responseCode == BillingClient.BillingResponseCode.OK, responseCode, msg);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "BillingClient: onBillingServiceDisconnected");
                    // A disconnect is reported as failure with code -1, which lets callers tell it
                    // apart from setup result codes.
                    if (callback != null) {
                        callback.onInit(false, -1, "BillingClient onBillingServiceDisconnected");
                    }
                }
            });
        } else {
            Log.d(TAG, "BillingClient: has connection");
            callback.onInit(true, BillingClient.BillingResponseCode.OK, "BillingClient connected");
        }
    }

    /**
     * Matches case-insensitively in list order and returns the first match, or null when the sku
     * is not configured. init must have set mAllSkus before this runs.
     */
    public SkuModel getSkuModel(@NonNull String sku) {
        for (SkuModel skuModel : mAllSkus) {
            if (skuModel.sku.equalsIgnoreCase(sku)) {
                return skuModel;
            }
        }
        return null;
    }

    // 订阅商品和非订阅商品的信息
    public interface QuerySingleSkuInfoListener {
        void onResult(boolean isSuccess, int errorCode, String msg, SkuInfo skuInfo);
    }
    /**
     * Reports through the listener along one of four paths: an empty sku, a cache hit, a sku that
     * is not configured, or an asynchronous Play query whose matching detail is cached before it
     * is returned.
     */
    public void querySkuDetailSingle(@NonNull String sku,
                                     @NonNull QuerySingleSkuInfoListener listener) {
        Log.e(TAG, "querySkuDetailSingle call: " + sku);
        if (TextUtils.isEmpty(sku)) {
            listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "sku is empty", null);
            return;
        }
        // The cache check is case-sensitive even though getSkuModel is not. For example, a query
        // for "Gold_100" caches under "Gold_100", so a later query for "gold_100" misses the cache
        // and asks Play again.
        if (mSkuDetailsMap.containsKey(sku)) {
            Log.e(TAG, "querySkuDetailSingle has exist: " + sku);
            listener.onResult(true, BillingClient.BillingResponseCode.OK, "sku is exist", mSkuDetailsMap.get(sku));
            return;
        }
        SkuModel skuModel = getSkuModel(sku);
        if (skuModel == null) {
            Log.e(TAG, "querySkuDetailSingle not exist: " + sku);
            listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "sku not in init array", null);
            return;
        }
        Log.d(TAG, "querySkuDetailSingle start sku: " + sku + ", isInApp: " + skuModel.inApp);
        // The product type sent to Play follows the configured inApp flag. A sku configured with
        // the wrong type is therefore looked up in the wrong catalog and ends in "not found".
        List<String> skus = Arrays.asList(sku);
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(skuModel.inApp ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS)
                .setSkusList(skus)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                    Log.d(TAG, "querySkuDetailSingle " +
                            "sku:" + sku
                            + ", result : " + (billingResult != null)
                            + ", code: " + billingResult.getResponseCode()
                            + ", msg: " + billingResult.getDebugMessage()
                    );
                    if (billingResult == null) {
                        printAliLog("querySkuDetailSingle", "fail null");
                        if (listener != null) {
                            listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "BillingResult is null", null);
                        }
                        return;
                    }
                    int responseCode = billingResult.getResponseCode();
                    String msg = billingResult.getDebugMessage();
                    // Any code other than OK is passed through unchanged with Play's debug
                    // message, and nothing is cached.
                    if (responseCode != BillingClient.BillingResponseCode.OK) {
                        printAliLog("querySkuDetailSingle", "fail "
                                + "sku:" + sku
                                + " code-" + responseCode
                                + " msg-" + msg);
                        if (listener != null) {
                            listener.onResult(false, responseCode, msg, null);
                        }
                        return;
                    }

                    if (null != skuDetailsList && skuDetailsList.size() > 0) {
                        Log.d(TAG, "querySkuDetailSingle final " + "sku: " + sku + ", list size: " + skuDetailsList.size());
                        for (SkuDetails details : skuDetailsList) {
                            // Play may return details for other skus, so only an entry whose sku
                            // matches case-insensitively is cached and returned. If none matches,
                            // the loop falls through to the "not found" failure below.
                            if (!details.getSku().equalsIgnoreCase(sku)) {
                                continue;
                            }
                            SkuInfo skuInfo = new SkuInfo(details);
                            mSkuDetailsMap.put(sku, skuInfo);
                            if (listener != null) {
                                listener.onResult(true, responseCode, "ok", skuInfo);
                            }
                            return;
                        }
                    }
                    Log.e(TAG, "querySkuDetailSingle final " + "sku: " + sku + " not found");
                    if (listener != null) {
                        listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "not found", null);
                    }
                }
        );
    }

    public interface QueryAllSkuInfoListener {
        void onResult(boolean isSuccess, int errorCode, String msg, Map<String, SkuInfo> skuInfoMap);
    }
    /**
     * Returns details for every configured sku of one type. It serves them from the cache only
     * when all of them are cached; otherwise it queries Play for the whole set. isInnerCall only
     * appears in the log lines.
     */
    public void querySkuDetailsAll(boolean isInApp,
                                   boolean isInnerCall,
                                   @NonNull QueryAllSkuInfoListener listener) {
        // skuMap starts as a map and is set to null at the first configured sku missing from the
        // cache, which also stops later cache reads. For example, with three in-app skus of which
        // two are cached, skuMap ends as null and all three are queried again.
        Map<String, SkuInfo> skuMap = new HashMap<>();
        List<String> allSkus = new ArrayList<>();
        for (SkuModel model : mAllSkus) {
            if (isInApp != model.inApp) {
                continue;
            }
            allSkus.add(model.sku);
            if (skuMap == null) {
                continue;
            }
            if (!mSkuDetailsMap.containsKey(model.sku)) {
                skuMap = null;
                continue;
            }
            skuMap.put(model.sku, mSkuDetailsMap.get(model.sku));
        }
        // An empty map means no configured sku has this type. In that case the cache shortcut is
        // skipped and Play is queried with an empty list.
        if (skuMap != null
                && !skuMap.isEmpty()) {
            Log.d(TAG, "querySkuDetailsAll has get isInApp: " + isInApp + ", isInnerCall: " + isInnerCall);
            listener.onResult(true, BillingClient.BillingResponseCode.OK, "query success", skuMap);
            return;
        }
        Log.d(TAG, "querySkuDetailsAll start isInApp: " + isInApp + ", isInnerCall: " + isInnerCall
                + ", size: " + allSkus.size());
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(isInApp ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS)
                .setSkusList(allSkus)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            Log.d(TAG, "querySkuDetailsAll "
                    + "isInApp-" + isInApp
                    + ", isInnerCall: " + isInnerCall
                    + ", result : " + (billingResult != null)
                    + ", code: " + billingResult.getResponseCode()
                    + ", msg: " + billingResult.getDebugMessage()
            );
            if (billingResult == null) {
                printAliLog("querySkuDetailsAll", "fail null");
                if (listener != null) {
                    listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "BillingResult is null", null);
                }
                return;
            }
            int responseCode = billingResult.getResponseCode();
            String msg = billingResult.getDebugMessage();
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                printAliLog("querySkuDetailsAll", "fail "
                        + "isInApp-" + isInApp
                        + " code-" + responseCode
                        + " msg-" + msg);
                if (listener != null) {
                    listener.onResult(false, responseCode, msg, null);
                }
                return;
            }
            // The result is keyed by the sku string Play returns and merged into the shared cache
            // with putAll. Entries cached earlier under other keys stay in place.
            Map<String, SkuInfo> result = new HashMap<>();
            for (SkuDetails details : skuDetailsList) {
                SkuInfo skuInfo = new SkuInfo(details);
                result.put(details.getSku(), skuInfo);
            }
            mSkuDetailsMap.putAll(result);
            if (listener != null) {
                listener.onResult(true, responseCode, "ok", result);
            }
        });
    }

    public interface QueryPurchaseListener {
        void onResult(boolean isSuccess, int errorCode, String msg, PurchaseInfo purchaseInfo);
    }
    /**
     * Looks up details first so the returned PurchaseInfo carries its SkuInfo, then lists the
     * owned purchases of the sku's type. It reports the first one for this sku that is purchased
     * or pending.
     */
    public void queryPurchaseSingle(@NonNull String sku,
                                    @NonNull QueryPurchaseListener listener) {
        Log.e(TAG, "getPurchasesSingle sku: " + sku);
        SkuModel skuModel = getSkuModel(sku);
        if (skuModel == null) {
            Log.e(TAG, "querySkuDetailSingle not exist: " + sku);
            listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "sku not in init array", null);
            return;
        }
        // A failed detail lookup is reported with the generic ERROR code, and the original code
        // and message are folded into the text. The purchase query then never runs.
        querySkuDetailSingle(sku, (isSuccess, errorCode, msg, skuInfo) -> {
            Log.e(TAG, "getPurchasesSingle isSuccess: " + isSuccess + ", code: " + errorCode + ", msg: " + msg);
            if (!isSuccess) {
                listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "query skuDetails error: [" + errorCode + "] [" + msg + "]", null);
                return;
            }
            String type = skuModel.inApp ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS;
            billingClient.queryPurchasesAsync(type, (BillingResult billingResult, List<Purchase> purchases) -> {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "getPurchasesSingle errorCode: " + billingResult.getResponseCode() + ", msg: " + billingResult.getDebugMessage());
                    listener.onResult(false, billingResult.getResponseCode(), billingResult.getDebugMessage(), null);
                    return;
                }

                Log.d(TAG, "getPurchasesSingle success count: " + (purchases != null ? purchases.size() : 0));

                int findSize = purchases == null ? 0 : purchases.size();
                Purchase purchaseFind = null;
                if (null != purchases && !purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                        int state = purchase.getPurchaseState();
                        // Only a purchase's first sku is compared, and a purchase with no skus
                        // compares as an empty string, so it never matches.
                        String purSku = purchase.getSkus() != null && purchase.getSkus().size() > 0 ? purchase.getSkus().get(0) : "";
                        if (!sku.equalsIgnoreCase(purSku)) {
                            continue;
                        }

                        // Purchases in any state other than PURCHASED or PENDING are skipped, and
                        // the search goes on to the next purchase with this sku.
                        if ((state == Purchase.PurchaseState.PURCHASED || state == Purchase.PurchaseState.PENDING)) {
                            purchaseFind = purchase;
                            break;
                        }
                    }
                }
                if (purchaseFind != null) {
                    PurchaseInfo purchaseInfo = new PurchaseInfo(purchaseFind, skuInfo);
                    listener.onResult(true, billingResult.getResponseCode(), billingResult.getDebugMessage(), purchaseInfo);
                } else {
                    // Finding no purchase still counts as success, with null PurchaseInfo. The
                    // message gives how many purchases of this type were scanned: three owned
                    // purchases for other skus give "not found size: 3".
                    listener.onResult(true, BillingClient.BillingResponseCode.OK, "not found size: " + findSize, null);
                }
            });
        });
    }

    public interface QueryPurchaseAllListener {
        void onResult(boolean isSuccess, int errorCode, String msg, List<PurchaseInfo> purchases);
    }

    /**
     * Loads or refreshes details for every configured sku of the type, then returns all purchased
     * or pending purchases of that type. The list is empty, not null, when there are none.
     */
    public void queryPurchaseAll(boolean isInApp,
                                 @NonNull QueryPurchaseAllListener listener) {
        Log.d(TAG, "getPurchaseAll isInApp: " + isInApp);
        String type = isInApp ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS;
        // The detail query runs first so mSkuDetailsMap holds the details the loop below attaches
        // to each purchase.
        querySkuDetailsAll(isInApp, true, (isSuccess, errorCode, msg, skuInfoMap) -> {
            Log.d(TAG, "getPurchaseAll querySkuDetailsAll isSuccess: " + isSuccess + ", code: " + errorCode + ", msg: " + msg);
            if (!isSuccess) {
                listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "query skuDetails error: [" + errorCode + "] [" + msg + "]", null);
                return;
            }
            billingClient.queryPurchasesAsync(type, (BillingResult result, List<Purchase> purchases) -> {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "getPurchaseAll errorCode: " + result.getResponseCode() + ", msg: " + result.getDebugMessage());
                    listener.onResult(false, result.getResponseCode(), result.getDebugMessage(), null);
                    return;
                }
                Log.d(TAG, "getPurchaseAll success count: " + (purchases != null ? purchases.size() : 0));
                List<PurchaseInfo> purchaseInfos = new ArrayList<>();
                if (null != purchases && !purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                        int state = purchase.getPurchaseState();
                        String sku = purchase.getSkus() != null && purchase.getSkus().size() > 0 ? purchase.getSkus().get(0) : "";
                        // The lookup is by the purchase's first sku with an exact key. A purchase
                        // whose sku is not in the cache under that exact string gets a null
                        // SkuInfo, but it is still included.
                        SkuInfo skuInfo = mSkuDetailsMap.get(sku);
                        if (state == Purchase.PurchaseState.PURCHASED || state == Purchase.PurchaseState.PENDING) {
                            PurchaseInfo purchaseInfo = new PurchaseInfo(purchase, skuInfo);
                            purchaseInfos.add(purchaseInfo);
                        }
                    }
                }
                listener.onResult(true, result.getResponseCode(), "ok", purchaseInfos);
            });
        });
    }

    public interface ConsumeListener {
        void onResult(boolean isSuccess, int errorCode, String msg);
    }

    /**
     * The configured inApp flag decides the step: in-app purchases are consumed, and subscriptions
     * are only acknowledged. A sku that is not configured fails without any call to Play.
     */
    public void consumePurchase(PurchaseInfo purchase, ConsumeListener listener) {
        Log.e(TAG, "consumePurchase id: " + purchase.sku + ", orderId: " + purchase.orderId);
        SkuModel skuModel = getSkuModel(purchase.sku);
        if (skuModel == null) {
            listener.onResult(false, BillingClient.BillingResponseCode.ERROR,
                    "consume " + purchase.sku + " fail because sku not in init array");
            return;
        }
        if (skuModel.inApp) {
            consumeInApp(purchase, listener);
        } else {
            consumeSub(purchase, listener);
        }
    }

    private void consumeInApp(PurchaseInfo purchase, ConsumeListener listener) {
        Log.e(TAG, "consumeInApp id: " + purchase.sku + ", orderId: " + purchase.orderId);
        // When the purchase info reports that it is already acknowledged, success is reported
        // without calling consumeAsync.
        if (purchase.isAcknowledged()) {
            listener.onResult(true, BillingClient.BillingResponseCode.OK, "isAcknowledged");
            return;
        }
        // Consuming is keyed only by the purchase token; the sku and order id here are used for
        // logging only.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build();
        billingClient.consumeAsync(consumeParams, (billingResult, outToken) -> {
            int responseCode = billingResult.getResponseCode();
            String msg = billingResult.getDebugMessage();
            Log.d(TAG, "consumeInApp onConsumeResponse code: " + responseCode + ",msg " + msg);
            consumeCallback(listener, responseCode, msg);
        });
    }

    private void consumeSub(PurchaseInfo purchase, ConsumeListener listener) {
        Log.e(TAG, "consumeSub id: " + purchase.sku + ", isAcknowledged: " + purchase.isAcknowledged() + ", orderId: " + purchase.orderId);
        // An already acknowledged subscription is reported as success without a call. Otherwise
        // acknowledgePurchase is sent with the purchase token.
        if (purchase.isAcknowledged()) {
            listener.onResult(true, BillingClient.BillingResponseCode.OK, "isAcknowledged");
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build();
        billingClient.acknowledgePurchase(params, billingResult -> {
            int responseCode = billingResult.getResponseCode();
            String msg = billingResult.getDebugMessage();
            Log.d(TAG, "consumeSub onAcknowledgePurchaseResponse code: " + responseCode + ",msg " + msg);
            consumeCallback(listener, responseCode, msg);
        });
    }

    /**
     * Turns a consume or acknowledge result code into the listener call. Only OK counts as
     * success; each known failure code gets a fixed message, and any other code carries Play's
     * debug message. Nothing is reported when the listener is null.
     */
    private void consumeCallback(ConsumeListener listener, int responseCode, String msg) {
        if (listener != null) {
            switch (responseCode) {
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    listener.onResult(false, responseCode, "consume fail : service_timeout");
                    break;
                case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                    listener.onResult(false, responseCode, "consume fail : feature_not_supported");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    listener.onResult(false, responseCode, "consume fail : service_disconnected");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    listener.onResult(false, responseCode, "consume fail : service_unavailable");
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    listener.onResult(false, responseCode, "consume fail : billing_unavailable");
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    listener.onResult(false, responseCode, "consume fail : item_unavailable");
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    listener.onResult(false, responseCode, "consume fail : developer_error");
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    listener.onResult(false, responseCode, "consume fail : error");
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    listener.onResult(false, responseCode, "consume fail : user_canceled");
                    break;
                case BillingClient.BillingResponseCode.OK:
                    listener.onResult(true, responseCode, "consume suc");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    listener.onResult(false, responseCode, "consume fail : item_already_owned");
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    listener.onResult(false, responseCode, "consume fail : item_not_owned");
                    break;
                default:
                    listener.onResult(false, responseCode, "consume fail : " + msg);
                    break;
            }
        }
    }

    public interface PayListener {
        void onResult(boolean isSuccess, int errorCode, String msg, PurchaseInfo purchaseInfo);
    }

    /**
     * Runs the purchase flow in three stages: it checks the sku is configured and subscriptions
     * are supported, gets the details, then launches the flow. The final result arrives later,
     * through the shared purchases-updated listener. needInit is not read.
     */
    public void pay(Activity activity, @NonNull String sku,
                    String accountId, String oldPurchaseToken,
                    boolean needInit,
                    @NonNull PayListener listener) {
        Log.e(TAG, "pay sku: " + sku);
        SkuModel skuModel = getSkuModel(sku);
        if (skuModel == null) {
            Log.e(TAG, "pay sku not exist: " + sku);
            listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "sku not in init array", null);
            return;
        }
        // Subscription support is queried on every call but only enforced for products not marked
        // in-app, so an in-app purchase goes ahead whatever this returns.
        BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (!skuModel.inApp && result != null && result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (listener != null) {
                listener.onResult(false, result.getResponseCode(), "不支持订阅: " + result.getDebugMessage(), null);
            }
            return;
        }
        // Details come from the cache when the exact sku string is already there; otherwise they
        // are queried from Play. Any failure is reported with the generic ERROR code and the sku
        // named in the message.
        querySkuDetailSingle(sku, (isSuccess, errorCode, msg, skuInfo) -> {
            if (null == skuInfo) {
                Log.e(TAG, "pay detail fail code: " + errorCode + ", msg: " + msg);
                if (listener != null) {
                    listener.onResult(false, BillingClient.BillingResponseCode.ERROR, "获取 " + sku + " 详情 失败", null);
                }
                return;
            }

            BillingFlowParams.Builder flowParamsBuilder =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuInfo.skuDetails);

            flowParamsBuilder.setObfuscatedAccountId(accountId);

            // A non-empty old token turns the purchase into a replacement of that subscription,
            // using immediate-with-time proration. When the token is null or empty, a plain
            // purchase is made.
            if (!TextUtils.isEmpty(oldPurchaseToken)) {
                BillingFlowParams.SubscriptionUpdateParams subsParams =
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldSkuPurchaseToken(oldPurchaseToken)
                                .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                .build();
                flowParamsBuilder.setSubscriptionUpdateParams(subsParams);
            }

            BillingFlowParams params = flowParamsBuilder.build();
            // launchBillingFlow only reports whether the purchase screen could be opened. Any code
            // other than 0, the library's OK code, is reported as failure, and no callback is
            // installed.
            BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
            int responseCode = billingResult.getResponseCode();
            String msg2 = billingResult.getDebugMessage();
            Log.e(TAG, "pay is ready code: " + responseCode + ", msg: " + msg2);
            if (responseCode != 0) {
                if (listener != null) {
                    listener.onResult(false, responseCode, "pay call fail: " + msg2, null);
                }
                return;
            }
            // The result callback is set only after the launch succeeded. Play then delivers the
            // user's outcome to the listener the client was built with, and it is forwarded here.
            mBillingPayListener.setCallback(new BillingPayListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                    int responseCode = billingResult.getResponseCode();
                    String msg = billingResult.getDebugMessage();
                    int size = list == null ? 0 : list.size();
                    Log.d(TAG, "pay onPurchasesUpdated success code: " + responseCode + ", msg: " + msg + ", size: " + size);
                    switch (responseCode) {
                        case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                            listener.onResult(false, responseCode, "pay fail: service_timeout", null);
                            break;
                        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                            listener.onResult(false, responseCode, "pay fail: feature_not_supported", null);
                            break;
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                            listener.onResult(false, responseCode, "pay fail: service_disconnected", null);
                            break;
                        case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                            listener.onResult(false, responseCode, "pay fail: service_unavailable", null);
                            break;
                        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                            listener.onResult(false, responseCode, "pay fail: billing_unavailable", null);
                            break;
                        case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                            listener.onResult(false, responseCode, "pay fail: item_unavailable", null);
                            break;
                        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                            listener.onResult(false, responseCode, "pay fail: developer_error", null);
                            break;
                        case BillingClient.BillingResponseCode.ERROR:
                            listener.onResult(false, responseCode, "pay fail: error", null);
                            break;
                        case BillingClient.BillingResponseCode.USER_CANCELED:
                            listener.onResult(false, responseCode, "pay fail: user_canceled", null);
                            break;
                        case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                            listener.onResult(false, responseCode, "pay fail: item_already_owned", null);
                            break;
                        case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                            listener.onResult(false, responseCode, "pay fail: item_not_owned", null);
                            break;
                        case BillingClient.BillingResponseCode.OK:
                            // OK with no purchases is still treated as failure, because there is
                            // no purchase to return.
                            if (list == null || list.size() == 0) {
                                listener.onResult(false, responseCode, "pay update but list is empty", null);
                                break;
                            }
                            // 可能有多个商品，支付只看第一个
                            Purchase purchase = null;
                            // Picks the first purchase in the list whose first sku matches the
                            // requested one case-insensitively, so purchases for other skus
                            // delivered in the same update are ignored.
                            for(Purchase item : list) {
                                if (item.getSkus() != null && item.getSkus().size() > 0 && item.getSkus().get(0).equalsIgnoreCase(sku)) {
                                    purchase = item;
                                    break;
                                }
                            }
                            if (purchase != null) {
                                Log.d(TAG, "pay onPurchasesUpdated success purchased found");
                                PurchaseInfo purchaseInfo = new PurchaseInfo(purchase, skuInfo);
                                listener.onResult(true, responseCode, "pay suc", purchaseInfo);
                            } else {
                                Log.e(TAG, "pay onPurchasesUpdated success purchased not found");
                                // OK with no matching purchase is reported as ITEM_ALREADY_OWNED
                                // rather than OK. The message points the caller to
                                // queryPurchaseSingle or queryPurchaseAll to find what was bought.
                                listener.onResult(false, BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                                        "pay onPurchasesUpdated success but not found purchase so you can try query pay again", null);
                            }
                            break;
                        default:
                            listener.onResult(false, responseCode, "pay fail: " + msg, null);
                            break;
                    }
                }
            });
        });
    }
    /**
     * Sends failure details to the log listener under the GooglePay event name, with the method
     * name in brackets: "querySkuDetailsAll" with "fail null" becomes "[querySkuDetailsAll] fail
     * null". It does nothing before init has set a listener.
     */
    private void printAliLog(@NonNull String method, @NonNull String msg) {
        if (mLogListener != null) {
            mLogListener.printLog(EVENT_LOG, "[" + method + "] " + msg);
        }
    }
}
