/*
 * Sets up an INetRequest in its constructor with the URL, the response listener and, for Map
 * params, the encoded parameters. It runs that request when the executor calls run().
 */
package com.norrovex.game.core.net.conn;

import com.norrovex.game.core.net.conn.callback.INetRequest;
import com.norrovex.game.core.net.conn.callback.INetResponse;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 1.拼接url
 * 2.拼接参数
 * 3.具体执行
 */
public class HttpTask<T> implements Runnable {

    private final INetRequest mRequestListener;
    public HttpTask(String url, T params, INetRequest requestListener, INetResponse responseListener) {
        mRequestListener = requestListener;
        requestListener.url(url);

        requestListener.setResponseListener(responseListener);
        // The URL and listener are already set, so null params still give a runnable task.
        if(params == null) {
            return;
        }
        try {
            // Map 参数拼接为 key=value&key=value，跳过值为 null 的项
            if(params instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) params;
                if(map.isEmpty()) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                for(Object key : map.keySet()) {
                    // Example: {a=1, b=null, c=x y} becomes a=1&c=x+y, in the map's iteration
                    // order.
                    if(map.get(key)==null) {
                        continue;
                    }
                    // Keys and values are URL-encoded as the form's content type asks.
                    builder.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append("=")
                            .append(URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8")).append("&");
                }
                String paramsStr = builder.toString();
                // Drops the trailing &. If every value is null the builder is empty, substring
                // throws, and the catch leaves params unset.
                requestListener.params(paramsStr.substring(0, paramsStr.length() - 1).getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void run() {
        if(mRequestListener != null) {
            mRequestListener.execute();
        }
    }
}
