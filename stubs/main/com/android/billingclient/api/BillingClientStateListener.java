/*
 * Play Billing stand-in (the Billing Library is not served here, and the store can't be had): see
 * BillingClient. This file: the listener of the connection to the store.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
