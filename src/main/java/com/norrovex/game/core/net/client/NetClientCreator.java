/*
 * Builds the networking singletons in lazy holder classes: the OkHttpClient, a Retrofit instance
 * wired to that client with Gson conversion and RxJava2 adapters, and the INetService proxy made
 * from it. Each is created on first access and then reused.
 */
package com.norrovex.game.core.net.client;

import com.norrovex.game.core.net.INetService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClientCreator {

    public static INetService obtainNetService() {
        return NetServiceHolder.NET_SERVICE;
    }

    public static OkHttpClient obtainNetClient() {
        return OkHttpClientHolder.OK_HTTP_CLIENT;
    }

    private static final class OkHttpClientHolder {
        /**
         * One value, in seconds, serves as the connect, read and write timeout.
         */
        private static final int TIMEOUT = 12;
        private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    private static final class NetClientHolder {
        private static final String BASE_URL = "https://server.example/zhuochong/";
        private static final Retrofit REST_CLIENT = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpClientHolder.OK_HTTP_CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static final class NetServiceHolder {
        /**
         * Creating the proxy loads the Retrofit holder, which in turn loads the client holder.
         */
        private static final INetService NET_SERVICE = NetClientHolder.REST_CLIENT.create(INetService.class);
    }
}
