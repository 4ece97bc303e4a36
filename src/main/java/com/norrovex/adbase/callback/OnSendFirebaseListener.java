/*
 * Single hook receiving an event name and its parameter map.
 */
package com.norrovex.adbase.callback;

import java.util.Map;

public interface OnSendFirebaseListener {

  void receiveFirebaseEvent(String eventName, Map<String, Object> params);
}
