/*
 * Flattens a Play Billing Purchase into Gson-serializable fields and adds the matching SkuInfo.
 * The constructor copies every value once, so later changes to the Purchase are not reflected. The
 * state field keeps the raw Billing purchase state, which isPurchased checks. The skuInfo passed
 * in is stored as given.
 */
package com.norrovex.game.plugin.googlepay.model;

import com.android.billingclient.api.Purchase;
import com.google.gson.annotations.SerializedName;

public class PurchaseInfo {

    @SerializedName("sku")
    public String sku;
    @SerializedName("state")
    public int state = 0;
    @SerializedName("quantity")
    public int quantity = 0;
    @SerializedName("purchaseTime")
    public long purchaseTime;
    @SerializedName("developerPayload")
    public String developerPayload;
    @SerializedName("purchaseToken")
    public String purchaseToken;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("signature")
    public String signature;
    @SerializedName("isAcknowledged")
    public boolean isAcknowledged;
    @SerializedName("isAutoRenewing")
    public boolean isAutoRenewing;
    @SerializedName("originalJson")
    public String originalJson;
    @SerializedName("skuInfo")
    public SkuInfo skuInfo;

    public PurchaseInfo(Purchase purchase, SkuInfo skuInfo) {
        // Only the first SKU is kept, so a multi-SKU purchase loses the rest. A null or empty list
        // yields an empty string rather than throwing.
        sku = purchase.getSkus() != null && purchase.getSkus().size() > 0 ? purchase.getSkus().get(0) : "";
        state = purchase.getPurchaseState();
        quantity = purchase.getQuantity();
        purchaseTime = purchase.getPurchaseTime();
        developerPayload = purchase.getDeveloperPayload();
        purchaseToken = purchase.getPurchaseToken();
        orderId = purchase.getOrderId();
        signature = purchase.getSignature();
        isAcknowledged = purchase.isAcknowledged();
        isAutoRenewing = purchase.isAutoRenewing();
        originalJson = purchase.getOriginalJson();
        this.skuInfo = skuInfo;
    }

    /**
     * Compares the raw state with PURCHASED, so pending or unspecified purchases give false.
     */
    public boolean isPurchased() {
        return state == Purchase.PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }
}
