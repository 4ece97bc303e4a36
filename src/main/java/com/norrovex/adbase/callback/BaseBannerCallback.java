/*
 * Base callback plus onClickClose, shared by banner-type callbacks such as ADBannerCallback.
 */
package com.norrovex.adbase.callback;

public interface BaseBannerCallback extends BaseADCallback {

  /**
   * 广告区域关闭后的回调
   */
  void onClickClose();

}
