/*
 * Bridges game calls for Google Play billing to the GooglePayImpl singleton. Each bridge method
 * parses its JSON argument with Gson and answers a parse-failure result when the parse yields
 * null. Otherwise it forwards the parsed fields to the singleton and relays the asynchronous
 * outcome through GameEngine.BRIDGE.nativeCallGame, reusing the caller's nativeCallingId and
 * callbacks. Results come from BridgeCallResult: success with or without a payload, a cancel
 * result for code 1 on purchase and consume, or the raw code and message otherwise. Initialisation
 * gets the Application from GameCore.GLOBAL, while purchasing gets the current Activity.
 */
package com.norrovex.game.plugin.googlepay;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.central.EngineWorker;
import com.norrovex.game.engine.constant.BridgeMethod;
import com.norrovex.game.engine.enums.GamePlugin;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.plugin.googlepay.api.GooglePayApi;
import com.norrovex.game.plugin.googlepay.impl.GooglePayImpl;
import com.norrovex.game.plugin.googlepay.model.GPPurchaseInfo;
import com.norrovex.game.plugin.googlepay.model.PurchaseInfo;
import com.norrovex.game.plugin.googlepay.model.QueryPurchaseInfo;
import com.norrovex.game.plugin.googlepay.model.SkuModel;

import java.util.ArrayList;

public class GooglePayPlugin extends EngineWorker implements GooglePayApi {

    /**
     * Runs the base engine setup before logging; the Chinese text says the plugin is loading and
     * the named plugin loaded successfully.
     */
    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_GOOGLE_PAY.name));
    }

    @Override
    @BridgeMethod
    public void initGooglePayClient(String data, String nativeCallingId, NativeCallbacks callbacks) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds SkuModel
        // objects rather than generic maps; a null or empty string parses to null.
        ArrayList<SkuModel> mSkuList = new Gson().fromJson(data, new TypeToken<ArrayList<SkuModel>>() {
        }.getType());
        // An empty array "[]" parses fine but is answered the same way as a null parse, so init is
        // never called without at least one SKU.
        if (mSkuList == null || mSkuList.size() == 0) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildParseDataFail());
            return;
        }
        GooglePayImpl.getInstance().init(GameCore.GLOBAL.obtainApplication(),
                mSkuList,
                (isSuc, code, msg) -> {
                    // On failure only msg reaches the game; the code argument from init is dropped
                    // here.
                    GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, isSuc ? BridgeCallResult.buildSuc() : BridgeCallResult.buildFail(msg));
                },
                (tag, msg) -> {
                    // The tag and message from the billing code are ignored; only this fixed line
                    // is logged for each call.
                    GameCore.LOGGER.info("init google pay log");
                });
    }

    @Override
    @BridgeMethod
    public void purchaseGoodsGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks) {
        GPPurchaseInfo gpPurchaseInfo = new Gson().fromJson(data, GPPurchaseInfo.class);
        if (gpPurchaseInfo == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // The foreground Activity is passed because Play billing shows its purchase screen over an
        // Activity; oldPurchaseToken and isUpgrade are forwarded together with the SKU and token.
        GooglePayImpl.getInstance().pay(GameCore.GLOBAL.obtainActivity(),
                gpPurchaseInfo.sku,
                gpPurchaseInfo.token,
                gpPurchaseInfo.oldPurchaseToken,
                gpPurchaseInfo.isUpgrade(),
                (isSuc, code, msg,
                 info) -> {
                    if (isSuc) {
                        // The purchase payload info is handed to the game as the success data.
                        GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId,BridgeCallResult.buildSuc(info));
                    } else {
                        // code 1: user canceled
                        if (code == 1) {
                            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildCancelFail());
                        } else {
                            // Any other failure code goes back unchanged, e.g. code 7 with its
                            // message becomes buildCodeMsg(7, msg).
                            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildCodeMsg(code, msg));
                        }
                    }
                });
    }

    @Override
    @BridgeMethod
    public void queryGoodsDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks) {
        QueryPurchaseInfo queryPurchaseInfo = new Gson().fromJson(data, QueryPurchaseInfo.class);
        if (queryPurchaseInfo == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // Only the sku field of the parsed request is used for a single product lookup.
        GooglePayImpl.getInstance().querySkuDetailSingle(queryPurchaseInfo.sku, (isSuc, code, msg, info) -> {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, isSuc ? BridgeCallResult.buildSuc(info) : BridgeCallResult.buildCodeMsg(code, msg));
        });
    }

    @Override
    @BridgeMethod
    public void queryAllGoodsDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks) {
        QueryPurchaseInfo queryPurchaseInfo = new Gson().fromJson(data, QueryPurchaseInfo.class);
        if (queryPurchaseInfo == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // Uses the inApp flag from the request; the second argument is fixed at false for every
        // call from this bridge.
        GooglePayImpl.getInstance().querySkuDetailsAll(queryPurchaseInfo.inApp, false, (isSuc, code, msg, data1) -> {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, isSuc ? BridgeCallResult.buildSuc(data1) : BridgeCallResult.buildCodeMsg(code, msg));
        });
    }

    @Override
    @BridgeMethod
    public void queryPurchaseDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks) {
        QueryPurchaseInfo queryPurchaseInfo = new Gson().fromJson(data, QueryPurchaseInfo.class);
        if (queryPurchaseInfo == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // Looks up one purchase by the request's sku, mirroring the product lookup above.
        GooglePayImpl.getInstance().queryPurchaseSingle(queryPurchaseInfo.sku, (isSuc, code, msg, info) -> {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, isSuc ? BridgeCallResult.buildSuc(info) : BridgeCallResult.buildCodeMsg(code, msg));
        });
    }

    @Override
    @BridgeMethod
    public void queryAllPurchaseDetailGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks) {
        QueryPurchaseInfo queryPurchaseInfo = new Gson().fromJson(data, QueryPurchaseInfo.class);
        if (queryPurchaseInfo == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // Lists purchases filtered only by the request's inApp flag, returning the whole result as
        // data1.
        GooglePayImpl.getInstance().queryPurchaseAll(queryPurchaseInfo.inApp, (isSuc, code, msg, data1) -> {
            GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, isSuc ? BridgeCallResult.buildSuc(data1) : BridgeCallResult.buildCodeMsg(code, msg));
        });
    }

    @Override
    @BridgeMethod
    public void consumeGoodsGooglePay(String data, String nativeCallingId, NativeCallbacks callbacks) {
        PurchaseInfo purchaseInfo = new Gson().fromJson(data, PurchaseInfo.class);
        // The parsed PurchaseInfo is passed straight to consumePurchase, whose result uses the
        // same cancel and code mapping as a purchase.
        GooglePayImpl.getInstance().consumePurchase(purchaseInfo, (isSuc, code, msg) -> {
            if (isSuc) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildSuc());
            } else {
                // code 1: user canceled
                if (code == 1) {
                    GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildCancelFail());
                } else {
                    // Any failure code other than 1 goes back with its message unchanged.
                    GameEngine.BRIDGE.nativeCallGame(callbacks, nativeCallingId, BridgeCallResult.buildCodeMsg(code, msg));
                }
            }
        });
    }
}
