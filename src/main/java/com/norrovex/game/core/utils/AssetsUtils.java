/*
 * Reads a whole assets file as UTF-8 text in 2048-byte chunks and turns any failure into an empty
 * string.
 */
package com.norrovex.game.core.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {

    /**
     * 读取 assets 文本文件，文件不存在或读取失败返回空字符串
     */
    public static String readAssetsString(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // An empty result does not tell a missing file from an empty one.
            return "";
        } finally {
            // Runs on every path; closeIO ignores the null left behind when open fails.
            CloseUtils.closeIO(inputStream);
        }
    }
}
