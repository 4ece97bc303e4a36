/*
 * Play Billing stand-in (the Billing Library is not served here, and Google Play's store can't be
 * had). It answers unpaid: the store's catalogue and the user's purchases are empty, and the
 * purchase screen that launchBillingFlow opens buys nothing (the user leaves it: USER_CANCELED),
 * unless a test's own call adds a product or buys through TestStore; no start, setting or config
 * can. Results come back on the main thread, as the library's do. Response codes, product types and
 * features have the library's values.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    /** The store's side. Only tests call these: nothing else may put a product or a purchase there. */
    public static final class TestStore {
        static final List<SkuDetails> CATALOGUE = new ArrayList<>();
        static final List<Purchase> OWNED = new ArrayList<>();
        static boolean buyOnNextFlow;

        public static void addProduct(SkuDetails details) {
            CATALOGUE.add(details);
        }

        /** The user pays on the next purchase screen instead of leaving it. */
        public static void buyOnNextFlow() {
            buyOnNextFlow = true;
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the library's build() throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesListener = listener;
    }

    /**
     * The context is ignored and no service is bound, unlike the library, which connects to Google
     * Play through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always succeeds on the next main-loop turn; onBillingServiceDisconnected is never called
        // here.
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(FeatureType.SUBSCRIPTIONS.equals(feature) ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : TestStore.CATALOGUE) {
            if (details.getType().equals(params.type) && params.skus.contains(details.getSku())) found.add(details);
        }
        main.post(() -> listener.onSkuDetailsResponse(result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""), found));
    }

    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : TestStore.OWNED) {
            if (type.equals(purchase.type())) found.add(purchase);
        }
        // Answers OK whether or not startConnection has finished, where the library answers
        // SERVICE_DISCONNECTED.
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    /** Opens the purchase screen; what the user does there comes to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.skuDetails;
        // No purchase screen is shown and activity is ignored; ready is not checked, while the
        // library answers SERVICE_DISCONNECTED before the connection is set up.
        if (details == null || !TestStore.CATALOGUE.contains(details)) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "item unavailable");
        }
        boolean pays = TestStore.buyOnNextFlow;
        TestStore.buyOnNextFlow = false;
        main.post(() -> {
            if (!pays) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "user canceled"), null);
                return;
            }
            try {
                JSONObject json = new JSONObject()
                        .put("productId", details.getSku())
                        .put("type", details.getType())
                        .put("orderId", "order-" + UUID.randomUUID())
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                        .put("quantity", 1)
                        .put("acknowledged", false)
                        .put("autoRenewing", SkuType.SUBS.equals(details.getType()))
                        .put("obfuscatedAccountId", params.accountId);
                // The signature is empty, whereas the store signs each purchase's JSON.
                Purchase purchase = new Purchase(json.toString(), "");
                TestStore.OWNED.add(purchase);
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought);
            } catch (JSONException e) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.ERROR, e.getMessage()), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Iterator<Purchase> owned = TestStore.OWNED.iterator(); owned.hasNext(); ) {
            if (owned.next().getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove();
                code = BillingResponseCode.OK;
            }
        }
        int responseCode = code;
        main.post(() -> listener.onConsumeResponse(result(responseCode, ""), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (int i = 0; i < TestStore.OWNED.size(); i++) {
            Purchase purchase = TestStore.OWNED.get(i);
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                TestStore.OWNED.set(i, purchase.acknowledged());
                code = BillingResponseCode.OK;
            }
        }
        int responseCode = code;
        main.post(() -> listener.onAcknowledgePurchaseResponse(result(responseCode, "")));
    }
}
