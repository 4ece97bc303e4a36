/*
 * Builds Facebook share content from the game's share request. The request is parsed into a
 * ShareMedia, and the first matching type, checked in the order picture, web, video, picks a
 * builder. The picture and video builders share only the first URI of their list, resolved to a
 * file URI; the web builder makes a link post. A branch that cannot build content returns null,
 * and the unsupported-type branch also sends a failure to the game.
 */
package com.norrovex.game.plugin.facebook.utils;

import android.net.Uri;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.entities.ShareMedia;
import com.norrovex.game.core.utils.UriUtils;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ShareChecker;

/**
 * Facebook分享工具类
 */
public class FacebookMediaUtils {

    public static ShareContent getShareMedia(String requestData, String callback, NativeCallbacks nativeCallbacks) {
        ShareMedia media = ShareChecker.parseShareMedia(requestData, callback, nativeCallbacks);
        // A null result from the parser ends the call with no content.
        if (media == null) return null;
        if (media.isPictureMedia()) {
            return getPictureMedia(media, requestData, callback, nativeCallbacks);
        } else if (media.isWebMedia()) {
            return getWebMedia(media, requestData, callback, nativeCallbacks);
        } else if (media.isVideoMedia()) {
            return getVideoMedia(media, requestData, callback, nativeCallbacks);
        }

        // Reached when the request matches none of the three media types; the message says
        // Facebook cannot share this media type.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                callback,
                BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "Facebook")));
        return null;
    }

    private static ShareContent getPictureMedia(ShareMedia media, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        // If either check returns true, the call ends with null. The list check runs before get(0)
        // below reads the first URI.
        if (ShareChecker.checkEmptyMedia(media.pictureMedia, requestData, callback, nativeCallbacks)) return null;
        if (ShareChecker.checkMultiMediaEmpty(media.pictureMedia.pictureUris, requestData, callback, nativeCallbacks))
            return null;
        // Only the first picture is shared, even when more are given.
        String originUri = media.pictureMedia.pictureUris.get(0);
        Uri uri = UriUtils.getFileUri(GameCore.GLOBAL.obtainApplication(), originUri);
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(uri).build();
        return new SharePhotoContent.Builder().addPhoto(photo).build();
    }

    private static ShareContent getVideoMedia(ShareMedia media, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(media.videoMedia, requestData, callback, nativeCallbacks)) return null;
        if (ShareChecker.checkMultiMediaEmpty(media.videoMedia.videoUris, requestData, callback, nativeCallbacks))
            return null;
        String originUri = media.videoMedia.videoUris.get(0);
        Uri uri = UriUtils.getFileUri(GameCore.GLOBAL.obtainApplication(), originUri);
        // Unlike the picture, the video is attached as a local URL.
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(uri).build();
        return new ShareVideoContent.Builder().setVideo(video).build();
    }

    private static ShareContent getWebMedia(ShareMedia media, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(media.webMedia, requestData, callback, nativeCallbacks)) return null;
        // The web title becomes the post quote; this builder uses no description or thumbnail.
        return new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(media.webMedia.webUrl))
                .setQuote(media.webMedia.title)
                .build();
    }
}
