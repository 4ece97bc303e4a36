/*
 * Receives Play billing purchase updates and forwards each to the last registered listener, then
 * clears it. A registration therefore gets at most one update, and updates arriving while no
 * listener is set are dropped.
 */
package com.norrovex.game.plugin.googlepay.callback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class BillingPayListener implements PurchasesUpdatedListener {

    private BillingPayListener listener;

    public void setCallback(BillingPayListener callback) {
        this.listener = callback;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (listener != null) {
            listener.onPurchasesUpdated(billingResult, purchases);
            listener = null;
        }
    }

}
