/*
 * ADSplashCallback whose methods all do nothing, for overriding only the events needed.
 */
package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.LogEntry;

public class SplashADCallbackImpl implements ADSplashCallback {
  @Override
  public void printLog(LogEntry adLog) {

  }

  @Override
  public void onError(int errCode, String errMsg) {

  }

  @Override
  public void onSuccess() {

  }
}
