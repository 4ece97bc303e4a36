/*
 * Reads configuration. Game chains come straight from GameCore.PARAMS_CENTER, and config files are
 * read as JSON text from GameCore.REPOSITORIES and parsed by Gson into the requested class.
 */
package com.norrovex.game.engine.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrovex.game.core.GameCore;

import java.util.List;

public final class GameConfigUtils {

    public static <T> List<T> getGameChain(String key) {
        // The cast is unchecked, so a list of the wrong element type fails only where its elements
        // are used.
        return (List<T>) GameCore.PARAMS_CENTER.getParam(key);
    }

    public static <T> T getConfig(String fileName, Class<T> tClass) {
        String json = (String) GameCore.REPOSITORIES.obtain(fileName);
        if (TextUtils.isEmpty(json))
            throw new NullPointerException(String.format("项目缺少【%s】文件", fileName));

        T t = new Gson().fromJson(json, tClass);

        // JSON that parses to null, such as the literal null, is reported like a missing file,
        // with the file name in the message.
        if (t == null)
            throw new NullPointerException(String.format("解析【%s】文件失败", fileName));
        return t;
    }
}
