/*
 * Play Billing stand-in (the Billing Library is not served here, and the store can't be had): see
 * BillingClient. This file: the listener of a product query.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
