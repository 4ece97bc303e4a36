package com.norrovex.game.core.callback;

/**
 * 上传附件完成回调
 */
public interface UploadCallback {
    /**
     * 上传成功
     * @param url 上传结果的 url
     */
    void onSuccess(String url);

    /**
     * 上传失败
     * @param code 失败的码
     * @param message 失败信息
     */
    void onFail(int code, String message);
}
