/*
 * ADBannerCallback with every method empty, so a subclass can override only the events it needs
 * and quietly ignore the others.
 */
package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.LogEntry;

public class BannerADCallbackImpl implements ADBannerCallback {
  @Override
  public void printLog(LogEntry adLog) {

  }

  @Override
  public void onError(int errCode, String errMsg) {

  }

  @Override
  public void onSuccess(ADEntry adEntry, int width, int height) {

  }

  @Override
  public void onClickClose() {

  }
}
