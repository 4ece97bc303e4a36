/*
 * Receives the raw body stream, or an error code and message.
 */
package com.norrovex.game.core.net.conn.callback;

import java.io.InputStream;

public interface INetResponse {
    void onSuccess(InputStream stream);

    void onError(int code, String message);
}
