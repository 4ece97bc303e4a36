/*
 * Receives a remote-config fetch result: a key-value map, or a code and message.
 */
package com.norrovex.game.plugin.firebase.callback;

import java.util.HashMap;

public interface OnFetchRemoteConfigCallback {

    void onSucceed(HashMap<String, String> map);

    void onFailed(int code, String msg);

}
