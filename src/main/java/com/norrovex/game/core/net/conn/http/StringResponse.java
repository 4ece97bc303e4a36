/*
 * Passes the whole body text, with a newline after every line, unchanged to the callback through
 * GameCore.HANDLER.
 */
package com.norrovex.game.core.net.conn.http;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.net.conn.callback.INetCallback;

public class StringResponse extends BaseResponse<String> {

    public StringResponse(INetCallback<String> netCallback) {
        super(netCallback);
    }

    @Override
    protected void onSuccess(String result) {
        // A null callback drops the result silently.
        if (null != mNetCallback) {
            GameCore.HANDLER.post(() -> mNetCallback.onSuccess(result));
        }
    }
}
