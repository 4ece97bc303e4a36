/*
 * Stores shared objects by string key in one map owned by a lazily created singleton; save
 * overwrites any earlier value under the same key, and obtain returns null for an unknown key.
 */
package com.norrovex.game.core.repositories;

import com.norrovex.game.core.external.IRepository;

import java.util.HashMap;

public class RepositoriesCenter implements IRepository {

    private static class SingletonHolder {
        private static final RepositoriesCenter INSTANCE = new RepositoriesCenter();
    }

    private RepositoriesCenter() {
    }

    public static RepositoriesCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HashMap<String, Object> mRepositories = new HashMap<>();

    @Override
    public void save(String key, Object repository) {
        mRepositories.put(key, repository);
    }

    @Override
    public Object obtain(String key) {
        return mRepositories.get(key);
    }

    @Override
    public void remove(String key) {
        // The check only skips the remove call; HashMap.remove on a missing key would also do
        // nothing.
        if (!mRepositories.containsKey(key)) {
            return;
        }
        mRepositories.remove(key);
    }


    public void clear() {
        if (null == mRepositories) {
            return;
        }
        // The emptied map stays, so the shared repository can be used again after clear.
        mRepositories.clear();
    }
}
