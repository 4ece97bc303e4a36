/*
 * Collects a request's address, headers, method, body bytes and response listener through setters,
 * then sends it on execute.
 */
package com.norrovex.game.core.net.conn.callback;

import com.norrovex.game.core.net.conn.http.HttpMethod;

import java.util.Map;

public interface INetRequest {
    void url(String url);

    void header(Map<String, String> headers);

    void method(HttpMethod method);

    void params(byte[] bytes);

    void setResponseListener(INetResponse listener);

    void execute();
}
