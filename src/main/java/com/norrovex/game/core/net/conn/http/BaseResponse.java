package com.norrovex.game.core.net.conn.http;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.net.conn.ErrorConst;
import com.norrovex.game.core.net.conn.callback.INetCallback;
import com.norrovex.game.core.net.conn.callback.INetResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Turns the raw stream into text and leaves decoding to subclasses; failures are posted to
 * GameCore.HANDLER.
 */
public abstract class BaseResponse<D> implements INetResponse {

    protected final INetCallback<D> mNetCallback;

    public BaseResponse(INetCallback<D> netCallback) {
        this.mNetCallback = netCallback;
    }

    @Override
    public void onSuccess(InputStream stream) {
        String result = convertStreamToString(stream);
        // null: the read failed and was reported as an error
        if (null != result) {
            onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        // A null callback discards the error without notice.
        if (null != mNetCallback) {
            GameCore.HANDLER.post(() -> mNetCallback.onFailure(code, message));
        }
    }

    protected abstract void onSuccess(String result);

    /**
     * Reads with the platform default charset and adds a newline after every line, so a body of
     * "a" becomes "a\n". A read error is reported as 10002 and returns null.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(ErrorConst.CODE_IO_ERROR, e.getMessage());
            return null;
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
