/*
 * Video callback: abortAD returns yes or no for the given ad parameters, and onSuccess carries a
 * status flag.
 */
package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.AdParamsBuilder;

public interface ADVideoCallback extends BaseADCallback {
  boolean abortAD(AdParamsBuilder adParamsBuilder);

  void onError(int code, String msg);

  /**
   * 视频播放结束回调
   */
  void onSuccess(boolean status);
}
