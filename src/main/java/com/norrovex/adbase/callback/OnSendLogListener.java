/*
 * Log-send hooks: success and error reports, a boolean interceptSend, a hook taking an activity
 * name and params, and a params source.
 */
package com.norrovex.adbase.callback;

import java.util.Map;

public interface OnSendLogListener {

  void onSuccessListener(String activityName, Map<String, String> params);

  void onErrorListener(int code, String errMsg);

  boolean interceptSend();

  void interceptAfter(String activityName, Map<String, String> params);

  Map<String, String> asyncAllParams();
}
