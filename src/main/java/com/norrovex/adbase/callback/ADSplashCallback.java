/*
 * Splash callback: the base hooks plus a no-argument onSuccess.
 */
package com.norrovex.adbase.callback;

public interface ADSplashCallback extends BaseADCallback {
  void onError(int errCode, String errMsg);

  void onSuccess();
}
