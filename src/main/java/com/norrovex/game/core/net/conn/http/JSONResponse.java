/*
 * Parses a successful body text into an instance of the given class with Gson, then posts the
 * result, or a JSON parse error code with the exception message, to the callback through
 * GameCore.HANDLER.
 */
package com.norrovex.game.core.net.conn.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.net.conn.ErrorConst;
import com.norrovex.game.core.net.conn.callback.INetCallback;

public class JSONResponse<D> extends BaseResponse<D> {

    private final Class<D> mDataModelClass;

    public JSONResponse(Class<D> dataModelClass, INetCallback<D> netCallback) {
        super(netCallback);
        this.mDataModelClass = dataModelClass;
    }

    @Override
    protected void onSuccess(String result) {
        try {
            if (null != mNetCallback) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, so onSuccess may receive null data; the
                // trailing newline added while reading is skipped as whitespace.
                D data = gson.fromJson(result, mDataModelClass);
                GameCore.HANDLER.post(() -> mNetCallback.onSuccess(data));
            }
        } catch (JsonSyntaxException e) {
            if (null != mNetCallback) {
                GameCore.HANDLER.post(() -> mNetCallback.onFailure(ErrorConst.CODE_JSON_PARSE_ERROR, e.getMessage()));
            }
        }
    }
}
