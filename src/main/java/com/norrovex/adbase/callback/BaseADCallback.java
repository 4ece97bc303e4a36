package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.LogEntry;

/**
 * Base callback for every ad type: each hears of its errors, and it also receives log entries.
 */
public interface BaseADCallback {

  void onError(int errCode, String errMsg);

  void printLog(LogEntry adLog);
}
