/*
 * Builds Messenger share content from the game's share request, using the first matching type in
 * the order picture, web, video. Picture and video content are built as for Facebook posts, from
 * the first URI of the list resolved to a file URI. Web content becomes a generic template: one
 * element with title, description and thumbnail, plus a URL button that opens the web link. A
 * builder returns null when a check fails, and an unsupported type also sends a failure to the
 * game.
 */
package com.norrovex.game.plugin.facebook.utils;

import android.net.Uri;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;
import com.facebook.share.model.ShareMessengerGenericTemplateElement;
import com.facebook.share.model.ShareMessengerURLActionButton;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.entities.ShareMedia;
import com.norrovex.game.core.utils.DeviceUtils;
import com.norrovex.game.core.utils.UriUtils;
import com.norrovex.game.engine.GameEngine;
import com.norrovex.game.engine.callback.NativeCallbacks;
import com.norrovex.game.engine.model.BridgeCallResult;
import com.norrovex.game.engine.utils.ShareChecker;

public class MessengerMediaUtils {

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

        // Reached when no media type matches: the game receives a failure message and the caller
        // receives null.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks,
                callback,
                BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "Facebook")));
        return null;
    }

    private static ShareContent getPictureMedia(ShareMedia media, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        // If either check returns true, the call ends with null. The list check runs before get(0)
        // reads the first URI.
        if (ShareChecker.checkEmptyMedia(media.pictureMedia, requestData, callback, nativeCallbacks)) return null;
        if (ShareChecker.checkMultiMediaEmpty(media.pictureMedia.pictureUris, requestData, callback, nativeCallbacks))
            return null;
        // Only the first picture is shared.
        String originUri = media.pictureMedia.pictureUris.get(0);
        Uri uri = UriUtils.getFileUri(GameCore.GLOBAL.obtainApplication(), originUri);
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(uri).build();
        return new SharePhotoContent.Builder().addPhoto(photo).build();
    }

    private static ShareContent getVideoMedia(ShareMedia media, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(media.videoMedia, requestData, callback, nativeCallbacks)) return null;
        if (ShareChecker.checkMultiMediaEmpty(media.videoMedia.videoUris, requestData, callback, nativeCallbacks))
            return null;
        // Only the first video is shared, attached as a local URL.
        String originUri = media.videoMedia.videoUris.get(0);
        Uri uri = UriUtils.getFileUri(GameCore.GLOBAL.obtainApplication(), originUri);
        ShareVideo video = new ShareVideo.Builder().setLocalUrl(uri).build();
        return new ShareVideoContent.Builder().setVideo(video).build();
    }

    private static ShareContent getWebMedia(ShareMedia media, String requestData, String callback, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(media.webMedia, requestData, callback, nativeCallbacks)) return null;
        // The button uses the web title as its label and opens webUrl.
        ShareMessengerURLActionButton actionButton = new ShareMessengerURLActionButton.Builder()
                .setTitle(media.webMedia.title)
                .setUrl(Uri.parse(media.webMedia.webUrl))
                .build();
        // The element repeats the title, with description as subtitle and thumbUri as image. Both
        // URL strings are parsed as given, without the file-URI resolution used for pictures.
        ShareMessengerGenericTemplateElement element = new ShareMessengerGenericTemplateElement
                .Builder()
                .setTitle(media.webMedia.title)
                .setSubtitle(media.webMedia.description)
                .setImageUrl(Uri.parse(media.webMedia.thumbUri))
                .setButton(actionButton)
                .build();
        // The page id is set to the application name returned by DeviceUtils.
        return new ShareMessengerGenericTemplateContent.Builder()
                .setPageId(DeviceUtils.getApplicationName(GameCore.GLOBAL.obtainApplication()))
                .setGenericTemplateElement(element)
                .build();
    }
}
