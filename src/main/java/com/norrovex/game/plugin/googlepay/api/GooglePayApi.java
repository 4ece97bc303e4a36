/*
 * Declares the seven Google Play billing calls the game can make: client setup, purchase,
 * consumption, and single or full product and purchase queries. Each takes a JSON payload, a
 * calling id and callbacks, and returns nothing, so results must arrive through the callbacks.
 */
package com.norrovex.game.plugin.googlepay.api;

import com.norrovex.game.engine.callback.NativeCallbacks;

public interface GooglePayApi {
    void initGooglePayClient(String data, String nativeCallingId, NativeCallbacks callbacks);

    void purchaseGoodsGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks);

    void queryGoodsDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks);

    void queryAllGoodsDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks);

    void queryPurchaseDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks);

    void queryAllPurchaseDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks);

    void consumeGoodsGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks);
}
