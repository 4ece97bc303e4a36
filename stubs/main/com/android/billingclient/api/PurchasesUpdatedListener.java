/*
 * Play Billing stand-in (the Billing Library is not served here, and the store can't be had): see
 * BillingClient. This file: the listener of the purchase screen's outcome.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
