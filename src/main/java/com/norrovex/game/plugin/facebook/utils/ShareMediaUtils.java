/*
 * Routes a share request to the Facebook or Messenger content builder by platform and returns what
 * that builder produces. The trailing null covers a platform that has no case.
 */
package com.norrovex.game.plugin.facebook.utils;

import com.facebook.share.model.ShareContent;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.plugin.facebook.SharePlatform;

public class ShareMediaUtils {

    public static ShareContent getShareMedia(SharePlatform platform, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        switch (platform) {
            case FACEBOOK:
                return FacebookMediaUtils.getShareMedia(requestData, callback, nativeCallbacks);
            case MESSENGER:
                return MessengerMediaUtils.getShareMedia(requestData, callback, nativeCallbacks);
        }
        return null;
    }
}
