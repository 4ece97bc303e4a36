/*
 * Loads the stratified ad configuration from an assets file as Gson JSON, returning null on any
 * read or parse failure, and also reports screen width in pixels.
 */
package com.norrovex.adbase.util;

import android.content.Context;

import com.google.gson.Gson;
import com.norrovex.adbase.model.ADStratifiedModel;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StarryUtils {

    /**
     * 读取 assets 中的广告配置，读取或解析失败返回 null
     */
    public static ADStratifiedModel getAssetsJsonModel(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            // The buffer is sized from available(), and the loop stops early at end of stream so
            // only the bytes actually read are decoded.
            byte[] bytes = new byte[inputStream.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = inputStream.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new Gson().fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8), ADStratifiedModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
