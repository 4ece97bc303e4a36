/*
 * Insert-ad callback: a no-argument onSuccess on top of the base hooks.
 */
package com.norrovex.adbase.callback;

public interface ADInsertCallback extends BaseADCallback {
  void onSuccess();
  void onError(int errCode, String errMsg);
}
