/*
 * Delivers either a typed result or a failure code and message.
 */
package com.norrovex.game.core.net.conn.callback;

public interface INetCallback<D> {
    void onSuccess(D data);

    void onFailure(int code, String message);
}
