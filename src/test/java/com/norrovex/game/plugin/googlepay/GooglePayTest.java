/*
 * Drives the Google Play billing plugin through the game bridge under Robolectric, with the
 * billing client's TestStore holding the products and purchases. Each call goes through Calls.call
 * with the "onPay" callback, and the first answer line, minus its callback name, is read as JSON
 * with code, msg and data. The tests run in name order, so a_ sees the failures that come before
 * any product is in the store. b_ then adds products, inits, buys, queries, consumes and
 * acknowledges.
 */
package com.norrovex.game.plugin.googlepay;

import static com.norrovex.game.Calls.call;
import static com.norrovex.game.Calls.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.engine.AppActivity;
import host.engine.GameHostRun;

/** In name order: the first test sees the billing client before any init. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    /**
     * gem_100 is marked inApp and vip_month is not, which later puts vip_month among the queries
     * made with inApp false.
     */
    private static final String INIT = "[{\"sku\":\"gem_100\",\"inApp\":true},{\"sku\":\"vip_month\",\"inApp\":false}]";

    /**
     * A fresh main activity is set up before each test, and GameHostRun.settle() is called before
     * any plugin call is made.
     */
    @Before
    public void startMainActivity() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        GameHostRun.settle();
    }

    /**
     * Answer lines have the form "callback {json}", so everything after the first space is the
     * JSON: "onPay {"code":"1"}" gives {"code":"1"}.
     */
    private static JsonObject answer(String line) {
        return new Gson().fromJson(line.substring(line.indexOf(' ') + 1), JsonObject.class);
    }

    /**
     * Sends one plugin method with its params and parses only the first answer recorded for
     * "onPay".
     */
    private static JsonObject pay(String method, String params) throws InterruptedException {
        return answer(call(method, params, "onPay").get(0));
    }

    @Test
    public void a_theStoreAnswersUnpaidByDefault() throws Exception {
        // before init the client has no products to look in: the call fails, is logged and answers the failure
        assertEquals("-1", pay("queryGoodsDetailGooglePay", "{\"sku\":\"gem_100\"}").get("code").getAsString());
        // The failed lookup is also logged, with the method name in the brackets.
        assertTrue(logged("执行插件方法错误【queryGoodsDetailGooglePay】"));

        // An empty product array is refused with code 10003, while the two-product array inits
        // with code 1.
        assertEquals("10003", pay("initGooglePayClient", "[]").get("code").getAsString());
        assertEquals("1", pay("initGooglePayClient", INIT).get("code").getAsString());

        // After init the store still has no gem_100 details, so the query answers code 6 with msg
        // "not found".
        JsonObject detail = pay("queryGoodsDetailGooglePay", "{\"sku\":\"gem_100\"}");
        assertEquals("6", detail.get("code").getAsString());
        assertEquals("not found", detail.get("msg").getAsString());
        // With no details for gem_100 the purchase fails, and the message names the sku.
        assertEquals("获取 gem_100 详情 失败", pay("purchaseGoodsGooglePay", "{\"sku\":\"gem_100\",\"token\":\"acc\"}").get("msg").getAsString());
        // A sku outside the init array gets a message of its own, different from the
        // missing-details one.
        assertEquals("sku not in init array", pay("purchaseGoodsGooglePay", "{\"sku\":\"coins\"}").get("msg").getAsString());
        // With nothing bought, the owned in-app list is an empty array answered with code 1, not a
        // failure.
        JsonObject owned = pay("queryAllPurchaseDetailGooglePay", "{\"inApp\":true}");
        assertEquals("1", owned.get("code").getAsString());
        assertEquals(0, owned.getAsJsonArray("data").size());
    }

    @Test
    public void b_aPurchaseOfATestsOwnProductIsQueriedAndConsumed() throws Exception {
        // Products go into the test store before init, one of type inapp and one of type subs.
        BillingClient.TestStore.addProduct(new SkuDetails("{\"sku\":\"gem_100\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"title\":\"100 gems\"}"));
        BillingClient.TestStore.addProduct(new SkuDetails("{\"sku\":\"vip_month\",\"type\":\"subs\",\"price\":\"$4.99\",\"subscriptionPeriod\":\"P1M\"}"));
        assertEquals("1", pay("initGooglePayClient", INIT).get("code").getAsString());
        // The detail data carries the SkuDetails JSON fields; priceAmountMicros 990000 is $0.99 in
        // millionths.
        JsonObject detail = pay("queryGoodsDetailGooglePay", "{\"sku\":\"gem_100\"}").getAsJsonObject("data");
        assertEquals("100 gems", detail.get("title").getAsString());
        assertEquals(990000, detail.get("priceAmountMicros").getAsLong());
        // queryAllGoodsDetailGooglePay with inApp false answers a map keyed by sku, here holding
        // vip_month with its P1M period.
        assertEquals("P1M", pay("queryAllGoodsDetailGooglePay", "{\"inApp\":false}").getAsJsonObject("data")
                .getAsJsonObject("vip_month").get("subscriptionPeriod").getAsString());

        // the user leaves the purchase screen: cancel
        assertEquals("-110011", pay("purchaseGoodsGooglePay", "{\"sku\":\"gem_100\",\"token\":\"acc\"}").get("code").getAsString());
        // After a cancel no purchase is recorded, so the answer has no data member, and Gson's get
        // returns null for it.
        assertTrue(pay("queryPurchaseDetailGooglePay", "{\"sku\":\"gem_100\"}").get("data") == null);

        // The next purchase flow ends in a purchase instead of the cancel seen above.
        BillingClient.TestStore.buyOnNextFlow();
        JsonObject bought = pay("purchaseGoodsGooglePay", "{\"sku\":\"gem_100\",\"token\":\"acc\"}").getAsJsonObject("data");
        assertEquals("gem_100", bought.get("sku").getAsString());
        assertEquals(1, bought.get("state").getAsInt());
        JsonObject queried = pay("queryPurchaseDetailGooglePay", "{\"sku\":\"gem_100\"}").getAsJsonObject("data");
        // Querying by sku returns the same purchase, matched by its purchase token.
        assertEquals(bought.get("purchaseToken"), queried.get("purchaseToken"));
        assertEquals(1, pay("queryAllPurchaseDetailGooglePay", "{\"inApp\":true}").getAsJsonArray("data").size());

        // The purchase JSON from the query is passed back whole as the consume params.
        assertEquals("1", pay("consumeGoodsGooglePay", queried.toString()).get("code").getAsString());
        assertEquals(0, pay("queryAllPurchaseDetailGooglePay", "{\"inApp\":true}").getAsJsonArray("data").size());
        // consumed once, the purchase is no longer owned
        assertEquals("8", pay("consumeGoodsGooglePay", queried.toString()).get("code").getAsString());

        // a subscription is acknowledged instead, and stays owned
        BillingClient.TestStore.buyOnNextFlow();
        // The subscription is bought through the same flow and then passed to the same consume
        // method as the in-app item.
        JsonObject vip = pay("purchaseGoodsGooglePay", "{\"sku\":\"vip_month\",\"token\":\"acc\"}").getAsJsonObject("data");
        assertEquals("1", pay("consumeGoodsGooglePay", vip.toString()).get("code").getAsString());
        // inApp false lists subscriptions; the first entry is vip_month, the only one bought.
        JsonObject subs = pay("queryAllPurchaseDetailGooglePay", "{\"inApp\":false}").getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(subs.get("isAcknowledged").getAsBoolean());
    }
}
