/*
 * Stand-in for tencent VasDolly's channel reader (not served here). It reads the channel that a
 * packaging step wrote into the app's APK, here as the APK's ZIP comment; null when there is none.
 */
package com.tencent.vasdolly.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String channel = apk.getComment();
            return TextUtils.isEmpty(channel) ? null : channel.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
