/*
 * Key-value store of runtime parameters with get, put, remove and clear.
 */
package com.norrovex.game.core.external;

/**
 * 配置数据中心接口
 */
public interface IParamsCenter {

    Object getParam(String key);

    void putParam(String key, Object value);

    void removeParam(String key);

    void clearParams();
}
