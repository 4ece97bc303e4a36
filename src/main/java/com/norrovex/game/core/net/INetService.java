/*
 * Declares the Retrofit endpoints that NetClientCreator turns into a proxy. Each method takes a
 * full or relative URL through @Url and returns a cold Observable of the raw ResponseBody. No
 * request is sent until that Observable is subscribed, and parsing is left to callers such as
 * BaseCompose.
 */
package com.norrovex.game.core.net;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface INetService {
    /**
     * Each map entry becomes a query parameter on the URL.
     */
    @GET
    Observable<ResponseBody> get(@Url String url,
                                 @QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(
            @Url String url,
            @FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> put(
            @Url String url,
            @FieldMap WeakHashMap<String, Object> params);

    /**
     * As in get, the map is sent as query parameters, here under DELETE.
     */
    @DELETE
    Observable<ResponseBody> delete(
            @Url String url,
            @QueryMap WeakHashMap<String, Object> params);

    /**
     * 上传原始文件
     */
    @POST
    Observable<ResponseBody> postRaw(
            @Url String url,
            @Body RequestBody body);

    /**
     * 上传原始文件
     */
    @PUT
    Observable<ResponseBody> putRaw(
            @Url String url,
            @Body RequestBody body);

    /**
     * 通过自定义@Part请求类型进行文件上传
     */
    @Multipart
    @POST
    Observable<ResponseBody> upload(
            @Url String url,
            @Part MultipartBody.Part file);

    /**
     * 以流的方式下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(
            @Url String url,
            @QueryMap WeakHashMap<String, Object> params);
}
