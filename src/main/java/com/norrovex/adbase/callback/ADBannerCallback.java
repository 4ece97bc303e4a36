/*
 * Banner callback: onSuccess delivers the shown ADEntry with its width and height, and onError
 * delivers a code and message.
 */
package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.ADEntry;

public interface ADBannerCallback extends BaseBannerCallback{
  void onError(int errCode, String errMsg);

  /**
   * 加载成功后的回调监听
   *
   * @param adEntry    当前展示的广告
   */
  void onSuccess(ADEntry adEntry, int width, int height);
}
