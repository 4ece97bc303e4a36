/*
 * Callback that receives a log tag and message from billing code.
 */
package com.norrovex.game.plugin.googlepay.callback;

public interface LogListener {
    void printLog(String tag, String message);
}
