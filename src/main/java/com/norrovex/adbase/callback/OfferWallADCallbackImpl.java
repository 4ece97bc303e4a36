/*
 * Does nothing on every event. It implements the banner interface ADBannerCallback, so it has the
 * same onSuccess(ADEntry, width, height) shape as BannerADCallbackImpl.
 */
package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.LogEntry;

public class OfferWallADCallbackImpl implements ADBannerCallback {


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
