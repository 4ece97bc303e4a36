/*
 * Play Billing stand-in (the Billing Library is not served here, and the store can't be had): see
 * BillingClient. This file: the listener of an acknowledge.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
