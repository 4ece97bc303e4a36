/*
 * Keyed holder for objects: save, obtain and remove by key.
 */
package com.norrovex.game.core.external;

/**
 * 持有对象接口
 */
public interface IRepository {

    void save(String key, Object repository);

    Object obtain(String key);

    void remove(String key);
}
