/*
 * Front end for the connection-based HTTP layer. Each send method pairs a JSONRequest or
 * StringRequest, set to GET or POST, with a response wrapper holding the callback. It wraps them
 * in an HttpTask and queues it on HttpExecutor, so the call returns at once and the request runs
 * later on a pool thread. A Handler bound to the main looper is exposed through getHandler.
 */
package com.norrovex.game.core.net.conn;

import android.os.Handler;
import android.os.Looper;

import com.norrovex.game.core.net.conn.callback.INetCallback;
import com.norrovex.game.core.net.conn.http.HttpMethod;
import com.norrovex.game.core.net.conn.http.JSONRequest;
import com.norrovex.game.core.net.conn.http.JSONResponse;
import com.norrovex.game.core.net.conn.http.StringRequest;
import com.norrovex.game.core.net.conn.http.StringResponse;

/**
 * 发送 GET / POST 请求
 */
public class HttpHelper  {

    /**
     * Bound to the main looper when the singleton is built.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static class Holder {
        public static HttpHelper INSTANCE = new HttpHelper();
    }

    public static HttpHelper getInstance() {
        return Holder.INSTANCE;
    }


    public Handler getHandler() {
        return mHandler;
    }

    /**
     * get请求
     */
    public <T, D> void sendGETJSONRequest(String url, T params, Class<D> clazz,INetCallback<D> callback) {
        // params may be of any type, but HttpTask encodes only a Map into the request.
        sendJSONRequest(url, HttpMethod.GET,params, clazz, callback);
    }

    /**
     * post请求
     */
    public <T, D> void sendPOSTJSONRequest(String url, T params, Class<D> clazz,INetCallback<D> callback) {
        sendJSONRequest(url, HttpMethod.POST, params, clazz, callback);
    }

    private <T, D> void sendJSONRequest(String url, HttpMethod method, T params, Class<D> clazz,INetCallback<D> callback) {
        JSONRequest request = new JSONRequest();
        request.method(method);
        // JSONResponse receives the data class and callback; this method never reads the result.
        JSONResponse<D> response = new JSONResponse<D>(clazz, callback);
        HttpTask<T> task = new HttpTask<T>(url, params, request, response);
        HttpExecutor.getInstance().addTask(task);
    }

    /**
     *
     * get请求
     */
    public void sendGETStringRequest(String url,INetCallback<String> callback) {
        // Null params leave the request without any parameters set.
        sendStringRequest(url, HttpMethod.GET, null,callback);
    }

    /**
     * post请求
     */
    public <T> void sendPOSTStringRequest(String url, T params,INetCallback<String> callback) {
        sendStringRequest(url, HttpMethod.POST, params, callback);
    }

    private <T> void sendStringRequest(String url, HttpMethod method, T params,INetCallback<String> callback) {
        StringRequest request = new StringRequest();
        request.method(method);
        StringResponse response = new StringResponse(callback);
        HttpTask<T> task = new HttpTask<T>(url, params, request, response);
        HttpExecutor.getInstance().addTask(task);
    }

}
