package com.norrovex.adbase.strategy;

import com.norrovex.adbase.model.ADVendorEntry;

/**
 * 广告 id 选择策略
 */
public interface IADStrategy {

    /**
     * Receives the chosen entry, or null when no id is left.
     */
    interface Callback {
        void onNext(ADVendorEntry entry);
    }

    /**
     * 在主线程回调当前 id（tryNext 为 true 时为下一个 id），没有可用 id 时回调 null
     */
    void switchNextAsync(boolean tryNext, Callback callback);

    /**
     * Returns selection to the first configured id.
     */
    void resetIndex();

    /**
     * 是否还有下一个 id 可以尝试
     */
    boolean isTryIdsAvailable();
}
