package com.norrovex.game.core;

import static org.junit.Assert.assertEquals;

import com.google.gson.internal.LinkedTreeMap;
import com.norrovex.game.core.enums.ErrorResult;
import com.norrovex.game.core.model.BaseResponse;
import com.norrovex.game.core.model.ErrorThrowable;
import com.norrovex.game.core.net.HttpMethod;
import com.norrovex.game.core.net.conn.HttpHelper;
import com.norrovex.game.core.net.conn.callback.INetCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import host.engine.GameHostRun;

@RunWith(RobolectricTestRunner.class)
public class NetClientsTest {

    private HttpServer server;
    private String base;
    private final String[] result = new String[1];

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] request = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/broken") ? 500 : 200;
            String body = path.equals("/api") ? "{\"code\":0,\"msg\":\"ok\",\"data\":{\"query\":\"" + exchange.getRequestURI().getQuery() + "\"}}"
                    : exchange.getRequestMethod() + " " + new String(request, StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private INetCallback<String> callback() {
        return new INetCallback<String>() {
            @Override
            public void onSuccess(String data) {
                result[0] = data;
            }

            @Override
            public void onFailure(int code, String message) {
                result[0] = code + " " + message;
            }
        };
    }

    private String await() throws InterruptedException {
        GameHostRun.settle();
        String value = result[0];
        result[0] = null;
        return value;
    }

    @Test
    public void httpHelperSendsGetAndPostAndReportsFailures() throws Exception {
        HttpHelper.getInstance().sendGETStringRequest(base + "/hello", callback());
        assertEquals("GET \n", await());
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", 1);
        HttpHelper.getInstance().sendPOSTStringRequest(base + "/form", params, callback());
        assertEquals("POST a=1\n", await());
        HttpHelper.getInstance().sendGETStringRequest(base + "/broken", callback());
        assertEquals("500 Internal Server Error", await());
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpHelper.getInstance().sendGETStringRequest("http://127.0.0.1:" + closedPort + "/", callback());
        assertEquals("10002", await().split(" ")[0]);
    }

    @Test
    public void netClientParsesTheBaseResponseAndMapsFailures() throws Exception {
        HashMap<String, Object> form = new HashMap<>();
        form.put("q", "x");
        Object[] got = new Object[1];
        GameCore.NET_CLIENT.request(base + "/api", HttpMethod.GET, form, Object.class)
                .subscribe(response -> got[0] = response, error -> got[0] = error);
        GameHostRun.settle();
        BaseResponse<?> response = (BaseResponse<?>) got[0];
        assertEquals(0, response.code);
        assertEquals("ok", response.msg);
        assertEquals("q=x", ((LinkedTreeMap<?, ?>) response.data).get("query"));

        GameCore.NET_CLIENT.request(base + "/broken", HttpMethod.POST, form, Object.class)
                .subscribe(r -> got[0] = r, error -> got[0] = error);
        GameHostRun.settle();
        assertEquals(ErrorResult.ERROR_NET_NOT_CONNECTION.code, ((ErrorThrowable) got[0]).code);
    }
}
