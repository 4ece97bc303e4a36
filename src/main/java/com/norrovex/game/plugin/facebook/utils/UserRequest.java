/*
 * Fetches the current user's profile from the Graph API /me endpoint with a fixed field list,
 * authorised by AccessToken.getCurrentAccessToken(), and hands the response to the caller's
 * callback.
 */
package com.norrovex.game.plugin.facebook.utils;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

/**
 * 请求用户信息的工具
 */
public class UserRequest {

    /**
     * 请求当前用户信息的 Graph 路径
     */
    private static final String ME_ENDPOINT = "/me";

    /**
     * 请求用户信息
     * @param callback 回调对象
     */
    public static void makeUserRequest(GraphRequest.Callback callback) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "picture,name,id,email,permissions");

        // 通过当前的 access_token 请求用这些字段得到用户信息
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                ME_ENDPOINT,
                parameters,
                HttpMethod.GET,
                callback
        );
        // Runs off the calling thread; the result or any error arrives only through callback.
        request.executeAsync();
    }
}
