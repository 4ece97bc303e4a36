/*
 * ADInsertCallback whose methods all do nothing, a base for overriding only the ones needed.
 */
package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.LogEntry;

public class InsertADCallbackImpl implements ADInsertCallback {
  @Override
  public void printLog(LogEntry adLog) {

  }

  @Override
  public void onSuccess() {

  }

  @Override
  public void onError(int errCode, String errMsg) {

  }
}
