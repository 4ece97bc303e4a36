/*
 * Gson-mapped purchase request holding a token, SKU, subscription update mode and prior purchase
 * token.
 */
package com.norrovex.game.plugin.googlepay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GPPurchaseInfo {


    @SerializedName("token")
    public String token;
    @SerializedName("sku")
    public String sku;
    @SerializedName("subscriptionUpdateMode")
    public String subscriptionUpdateMode;
    @SerializedName("oldPurchaseToken")
    public String oldPurchaseToken;

    /**
     * True only when subscriptionUpdateMode is exactly "upgrade"; null, other text or different
     * case give false.
     */
    public boolean isUpgrade() {
        return TextUtils.equals("upgrade", subscriptionUpdateMode);
    }

}
