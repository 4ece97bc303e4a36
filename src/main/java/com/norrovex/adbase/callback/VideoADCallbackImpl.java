/*
 * Default ADVideoCallback: abortAD always returns false and the other methods do nothing, so a
 * subclass overrides only what it needs.
 */
package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.AdParamsBuilder;
import com.norrovex.adbase.model.LogEntry;

public class VideoADCallbackImpl implements ADVideoCallback {

  @Override
  public boolean abortAD(AdParamsBuilder adParamsBuilder) {
    return false;
  }

  @Override
  public void onError(int code, String msg) {

  }

  @Override
  public void onSuccess(boolean status) {

  }

  @Override
  public void printLog(LogEntry adLog) {

  }
}
