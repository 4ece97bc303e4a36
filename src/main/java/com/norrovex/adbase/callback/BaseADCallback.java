package com.norrovex.adbase.callback;

import com.norrovex.adbase.model.LogEntry;

/**
 * Base callback for every ad type; it also receives log entries.
 */
public interface BaseADCallback {

  void printLog(LogEntry adLog);
}
