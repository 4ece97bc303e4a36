/*
 * Holds one shared map of named values for the whole process, reached through a lazily created
 * singleton whose methods all read or write the same static HashMap.
 */
package com.norrovex.game.core.repositories;

import com.norrovex.game.core.external.IParamsCenter;

import java.util.HashMap;

public class ParamsCenter implements IParamsCenter {

    private ParamsCenter() {
    }

    private static class SingletonHolder {
        /**
         * PARAMS lives in the holder, so it is created together with INSTANCE on the first
         * getInstance call rather than when ParamsCenter loads.
         */
        private static final HashMap<String, Object> PARAMS = new HashMap<>();
        private static final ParamsCenter INSTANCE = new ParamsCenter();
    }

    public static ParamsCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initParams(HashMap<String, Object> params) {
        // A null or empty map is ignored; otherwise keys already present are overwritten, so
        // initParams merges rather than replaces.
        if (null == params || params.isEmpty()) {
            return;
        }
        SingletonHolder.PARAMS.putAll(params);
    }

    @Override
    public Object getParam(String key) {
        return SingletonHolder.PARAMS.get(key);
    }

    @Override
    public void putParam(String key, Object value) {
        SingletonHolder.PARAMS.put(key, value);
    }

    @Override
    public void removeParam(String key) {
        SingletonHolder.PARAMS.remove(key);
    }

    @Override
    public void clearParams() {
        SingletonHolder.PARAMS.clear();
    }
}
