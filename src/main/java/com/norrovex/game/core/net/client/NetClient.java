/*
 * Offers two ways to call the server. request() maps GET or POST onto the shared Retrofit service
 * and pipes the raw body through BaseCompose, which checks the network, parses the body into
 * BaseResponse<T> and maps errors. uploadQiNiu builds a raw OkHttp call on the same client and
 * reports the outcome to UploadCallback through GameCore.HANDLER. The one instance comes from a
 * lazily loaded holder class.
 */
package com.norrovex.game.core.net.client;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.callback.UploadCallback;
import com.norrovex.game.core.model.BaseResponse;
import com.norrovex.game.core.model.ErrorThrowable;
import com.norrovex.game.core.net.HttpMethod;
import com.norrovex.game.core.net.INetService;
import com.norrovex.game.core.net.compose.BaseCompose;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetClient {

    /**
     * Shared Retrofit proxy; it and the client used by uploadQiNiu both come from
     * NetClientCreator, so both use the same 12-second timeouts.
     */
    private static final INetService NET_SERVICE = NetClientCreator.obtainNetService();


    private static class SingletonHolder {
        private static final NetClient INSTANCE = new NetClient();
    }

    public static NetClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @description 七牛上传
     */
    public void uploadQiNiu(String url, String token, String content, UploadCallback callback) {
        // The null media type leaves the body untyped; the Content-Type header below supplies
        // application/octet-stream.
        RequestBody body = RequestBody.create(null, content);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("Authorization", "UpToken " + token)
                .post(body)
                .build();
        Call call = NetClientCreator.obtainNetClient().newCall(request);
        // Firebase Performance wraps the enqueue to record the call's network metrics; the
        // callbacks arrive on an OkHttp thread.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each result is posted to GameCore.HANDLER, so the callback never runs on
                // OkHttp's thread; a transport failure reports code -1.
                GameCore.HANDLER.post(() -> {
                    if (callback != null) {
                        callback.onFail(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With no callback the body is never read, so the response is only closed.
                if (callback == null) {
                    response.close();
                    return;
                }
                boolean successful = response.isSuccessful();
                if (successful) {
                    try {
                        ResponseBody responseBody = response.body();
                        // string() reads the whole body and closes it, so this path needs no extra
                        // close; a null body is reported as success with a fixed text.
                        String str = responseBody == null ? "empty response body" : responseBody.string();
                        GameCore.HANDLER.post(() -> {
                            callback.onSuccess(str);
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        GameCore.HANDLER.post(() -> {
                            callback.onFail(-1, e.getMessage());
                        });
                    }
                } else {
                    // The status code and message come from the status line, so they can still be
                    // read after close.
                    response.close();
                    GameCore.HANDLER.post(() -> {
                        callback.onFail(response.code(), response.message());
                    });
                }
            }
        });
    }

    /**
     * clazz is the type that the response's data is parsed into.
     */
    public <T> Observable<BaseResponse<T>> request(String url, HttpMethod method, HashMap<String, Object> formData, Class<T> clazz) {
        // Only POST and GET have branches; any other value yields an error Observable with code -1
        // instead of throwing.
        switch (method) {
            case POST:
                return POST(url, formData, clazz);
            case GET:
                return GET(url, formData, clazz);
            default:
                return Observable.error(new ErrorThrowable(-1, "HttpMethod not support"));
        }
    }

    private <T> Observable<BaseResponse<T>> GET(String url, HashMap<String, Object> formData, Class<T> clazz) {
        // The request map goes out as query parameters, and nothing is sent until the returned
        // Observable is subscribed.
        return NET_SERVICE.get(url, formData)
                .compose(BaseCompose.create(clazz));
    }

    private <T> Observable<BaseResponse<T>> POST(String url, HashMap<String, Object> formData, Class<T> clazz) {
        return NET_SERVICE.post(url, formData)
                .compose(BaseCompose.create(clazz));
    }
}
