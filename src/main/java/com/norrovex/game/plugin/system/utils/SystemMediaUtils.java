/*
 * Builds a system share chooser Intent for a picture or video described by the game's request
 * data. getShareMedia parses the request through ShareChecker and routes picture media before
 * video media. It then runs ShareChecker's empty checks on the chosen media and wraps its first
 * URI in an ACTION_SEND intent. Any rejected case returns null, and an unsupported media type is
 * reported to the game as a failure here.
 */
package com.norrovex.game.plugin.system.utils;

import android.content.Intent;
import android.net.Uri;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.entities.ShareMedia;
import com.norrovex.game.core.utils.UriUtils;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ShareChecker;

public class SystemMediaUtils {

    public static Intent getShareMedia(String requestData, String method, final NativeCallbacks bridgeCallback) {
        ShareMedia shareModel = ShareChecker.parseShareMedia(requestData, method, bridgeCallback);
        if (shareModel == null) {
            return null;
        }
        // A request marked as both picture and video is shared as a picture, because this check
        // comes first.
        if (shareModel.isPictureMedia()) {
            return SystemMediaUtils.getPictureMedia(shareModel, requestData, method, bridgeCallback);
        }
        if (shareModel.isVideoMedia()) {
            return SystemMediaUtils.getVideoMedia(shareModel, requestData, method, bridgeCallback);
        }
        // The message says that System does not support sharing this media type.
        GameEngine.BRIDGE.nativeCallGame(bridgeCallback, method,
                BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "System")));
        return null;
    }

    private static Intent getPictureMedia(ShareMedia shareModel,
                                          final String requestData,
                                          final String method,
                                          final NativeCallbacks bridgeCallback) {

        if (ShareChecker.checkEmptyMedia(shareModel.pictureMedia, requestData, method, bridgeCallback)) {
            return null;
        }
        if (ShareChecker.checkMultiMediaEmpty(shareModel.pictureMedia.pictureUris, requestData, method, bridgeCallback)) {
            return null;
        }
        // Only the first URI is shared, even when several are given.
        String picUri = shareModel.pictureMedia.pictureUris.get(0);
        return createMediaIntent(picUri, "image/*");
    }

    private static Intent getVideoMedia(ShareMedia shareModel,
                                        final String requestData,
                                        final String method,
                                        final NativeCallbacks bridgeCallback) {

        if (ShareChecker.checkEmptyMedia(shareModel.videoMedia, requestData, method, bridgeCallback)) {
            return null;
        }
        if (ShareChecker.checkMultiMediaEmpty(shareModel.videoMedia.videoUris, requestData, method, bridgeCallback)) {
            return null;
        }
        String videoUri = shareModel.videoMedia.videoUris.get(0);
        return createMediaIntent(videoUri, "video/*");
    }

    private static Intent createMediaIntent(String mediaUri, String type) {
        // The string is converted through UriUtils before it is attached as the stream.
        Uri uri = UriUtils.getFileUri(GameCore.GLOBAL.obtainApplication(), mediaUri);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // setFlags replaces any existing flags, and the read grant lets the chosen app open the
        // stream Uri.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser wraps the send intent under the title "Share to", and the caller must start
        // it.
        return Intent.createChooser(shareIntent, "Share to");
    }
}
