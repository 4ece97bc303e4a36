/*
 * Walks an ordered list of ad ids using a shared index: switchNextAsync optionally advances the
 * index, resolves the id there through InitializeManager into a vendor entry, and posts the result
 * to the handler, while resetIndex rewinds to the first id.
 */
package com.norrovex.adbase.strategy;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.model.ADIdModel;
import com.norrovex.adbase.model.ADStratifiedEntry;
import com.norrovex.adbase.model.ADVendorEntry;

import java.util.List;

/**
 * 分层策略：按配置顺序依次取 id
 */
public class BaseStrategy implements IADStrategy {

    private final List<String> mIds;
    private int mIndex;

    public BaseStrategy(ADStratifiedEntry entry) {
        mIds = entry == null ? null : entry.getIds();
    }

    @Override
    public void switchNextAsync(boolean tryNext, Callback callback) {
        if (tryNext) {
            // The index is never clamped, so repeated tries past the end keep yielding null.
            mIndex++;
        }
        ADVendorEntry vendorEntry = null;
        if (mIds != null && mIndex < mIds.size()) {
            ADIdModel model = InitializeManager.getInstance().getADIdModel(mIds.get(mIndex));
            vendorEntry = model == null ? null : new ADVendorEntry(model);
        }
        ADVendorEntry next = vendorEntry;
        // Posting defers the callback, so it never runs inside this call even when the entry is
        // ready at once.
        InitializeManager.getInstance().getHandler().post(() -> callback.onNext(next));
    }

    @Override
    public void resetIndex() {
        mIndex = 0;
    }

    @Override
    public boolean isTryIdsAvailable() {
        // E.g. with three ids, index 1 gives 2 < 3, true; index 2 gives false.
        return mIds != null && mIndex + 1 < mIds.size();
    }
}
