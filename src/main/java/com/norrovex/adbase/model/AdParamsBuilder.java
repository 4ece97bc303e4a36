/*
 * Carries one ad request's parameters from the caller to the loaders and vendor loaders through
 * chained setters. The Activity and container are held weakly, so get() on their references can
 * return null once the screen is gone. Timeouts are set in seconds and read back in milliseconds,
 * and the vendor entry is overwritten by the loader for each id it tries.
 */
package com.norrovex.adbase.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrovex.adbase.type.ADType;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdParamsBuilder {
    public enum ADTemplateSize {
        /**
         * getTemplateSize returns these numbers; BANNER_CUSTOME is also what it returns when no
         * size was set.
         */
        BANNER_320_50(1), BANNER_320_100(2), BANNER_300_250(3), BANNER_468_60(4), BANNER_728_90(5), BANNER_CUSTOME(6), FULL_WIDTH(-1), AUTO_HEIGHT(-2);
        private int value;

        ADTemplateSize(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private WeakReference<ViewGroup> mContainerRef;
    private ADType adType;
    private List<PledgeEntry> pledgeEntries;
    private ADVendorEntry mAdVendorEntry;
    private String slotId;
    private int width = 0;
    private int height = 0;
    private ADTemplateSize templateSize;
    /**
     * Read by ADVideoLoader's abortAD, where true stops the total timer.
     */
    private boolean isAbort = false;
    private WeakReference<Activity> mActivityRef;
    /**
     * Seconds; the default 0 means BaseLoader starts no total timer.
     */
    private int totalTimeout = 0;
    // 单次加载广告超时时间 单位秒
    private int singleTimeout = 30;

    private AdParamsBuilder() {
    }

    private AdParamsBuilder(Activity activity, ADType adType) {
        // Only a weak reference is kept, so this builder does not keep the Activity alive.
        this.mActivityRef = new WeakReference<>(activity);
        this.setAdType(adType);
    }

    /**
     * The only way to create a builder from outside; other fields keep their defaults until set.
     */
    public static AdParamsBuilder createAdType(Activity activity, ADType adType) {
        return new AdParamsBuilder(activity, adType);
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setAdType(ADType adType) {
        this.adType = adType;
    }

    /**
     * ADVideoLoader sets this before each vendor attempt, replacing the previous entry.
     */
    public AdParamsBuilder setADVendorEntry(ADVendorEntry adVendorEntry) {
        this.mAdVendorEntry = adVendorEntry;
        return this;
    }

    public AdParamsBuilder setContainer(ViewGroup container) {
        // Each call replaces the previous weak reference.
        this.mContainerRef = new WeakReference<>(container);
        return this;
    }

    public AdParamsBuilder setADSize(ADTemplateSize templateSize) {
        this.templateSize = templateSize;
        return this;
    }

    /**
     * 设置总的超时时间
     *
     * @param totalTimeout 单位秒
     */
    public AdParamsBuilder setTotalTimeout(int totalTimeout) {
        this.totalTimeout = totalTimeout;
        return this;
    }

    /**
     * 设置单次超时时长
     *
     * @param singleTimeout 单位秒
     */
    public AdParamsBuilder setSingleTimeout(int singleTimeout) {
        this.singleTimeout = singleTimeout;
        return this;
    }

    public AdParamsBuilder setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public AdParamsBuilder setWidth(int widthPx) {
        this.width = widthPx;
        return this;
    }

    public AdParamsBuilder setCachedAbort(boolean isAbort) {
        this.isAbort = isAbort;
        return this;
    }

    public AdParamsBuilder setHeight(int heightPx) {
        this.height = heightPx;
        return this;
    }

    public AdParamsBuilder setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ADType getAdType() {
        return adType;
    }

    public WeakReference<Activity> getActivityRef() {
        return mActivityRef;
    }

    public WeakReference<ViewGroup> getContainerRef() {
        return mContainerRef;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public ADVendorEntry getAdVendorEntry() {
        return mAdVendorEntry;
    }

    public List<PledgeEntry> getPledgeEntries() {
        return pledgeEntries;
    }

    /**
     * 返回单次广告超时时长，单位毫秒
     */
    public int getSingleTimeout() {
        // Example: the default 30 seconds returns 30000.
        return singleTimeout * 1000;
    }

    public int getHeight() {
        return height;
    }

    public int getTemplateSize() {
        // No size set falls back to BANNER_CUSTOME, value 6.
        if (templateSize == null) {
            return ADTemplateSize.BANNER_CUSTOME.getValue();
        }
        return templateSize.getValue();
    }

    public boolean isAbort() {
        return isAbort;
    }

    /**
     * 返回广告超时时长总时长，单位毫秒
     */
    public int getTotalTimeout() {
        // Example: setTotalTimeout(8) returns 8000, the CountDownTimer length BaseLoader uses.
        return totalTimeout * 1000;
    }
}
