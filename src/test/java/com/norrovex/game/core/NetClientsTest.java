/*
 * Robolectric tests of GameCore.NET_CLIENT against a LocalServer started fresh for each test and
 * stopped after it. Each request is subscribed with success and failure both writing into one
 * shared slot, and settle then runs the async work so the slot can be read on the test thread. The
 * checks cover the parsed BaseResponse, an HTTP 500 reported as the no-connection error, parsing
 * data into a chosen class, and a non-JSON body turned into a JSON parse error.
 */
package com.norrovex.game.core;

import static org.junit.Assert.assertEquals;

import com.google.gson.internal.LinkedTreeMap;
import com.norrovex.game.LocalServer;
import com.norrovex.game.core.enums.ErrorResult;
import com.norrovex.game.core.model.BaseResponse;
import com.norrovex.game.core.model.ErrorThrowable;
import com.norrovex.game.core.net.CommonObserver;
import com.norrovex.game.core.net.HttpMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class NetClientsTest {

    /**
     * A field initializer, so the new instance JUnit makes for each test gets its own server,
     * which stopServer closes.
     */
    private final LocalServer server = new LocalServer();

    public NetClientsTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void netClientParsesTheBaseResponseAndMapsFailures() throws Exception {
        HashMap<String, Object> form = new HashMap<>();
        form.put("q", "x");
        // A one-element array lets the lambdas store a result, since captured locals must be
        // effectively final.
        Object[] got = new Object[1];
        GameCore.NET_CLIENT.request(server.url("/json"), HttpMethod.GET, form, Object.class)
                .subscribe(response -> got[0] = response, error -> got[0] = error);
        GameHostRun.settle();
        BaseResponse<?> response = (BaseResponse<?>) got[0];
        assertEquals(0, response.code);
        assertEquals("ok", response.msg);
        // With Object.class, Gson turns the data object into a LinkedTreeMap, and the GET form
        // arrives as the query q=x.
        assertEquals("q=x", ((LinkedTreeMap<?, ?>) response.data).get("query"));

        GameCore.NET_CLIENT.request(server.url("/status/500"), HttpMethod.POST, form, Object.class)
                .subscribe(r -> got[0] = r, error -> got[0] = error);
        GameHostRun.settle();
        // A 500 reply maps to ERROR_NET_NOT_CONNECTION, not to a separate server error code.
        assertEquals(ErrorResult.ERROR_NET_NOT_CONNECTION.code, ((ErrorThrowable) got[0]).code);

        // the data is parsed as the class asked for
        GameCore.NET_CLIENT.request(server.url("/json"), HttpMethod.GET, form, Query.class)
                .subscribe(r -> got[0] = r.data.query, error -> got[0] = error);
        GameHostRun.settle();
        assertEquals("q=x", got[0]);

        // a body that is not JSON fails as a parse error, heard by an observer's onFail
        GameCore.NET_CLIENT.request(server.url("/echo"), HttpMethod.GET, form, Query.class)
                .subscribe(new CommonObserver<BaseResponse<Query>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Query> baseResponse) {
                        got[0] = baseResponse;
                    }

                    @Override
                    protected void onFail(Throwable throwable) {
                        got[0] = throwable;
                    }
                });
        GameHostRun.settle();
        // /echo answers plain text such as "GET q=x ", which is not JSON, so parsing fails.
        assertEquals(ErrorResult.ERROR_JSON_PARSE.code, ((ErrorThrowable) got[0]).code);
    }

    public static class Query {
        /**
         * Matches the data object of /json; Gson fills query by the field name.
         */
        public String query;
    }
}
