/*
 * Maps the adType string from the ad configuration to a vendor constant and the class name of that
 * vendor's loader; lookup walks all constants in declaration order.
 */
package com.norrovex.adbase.type;

/**
 * 广告平台：vendor 为配置中 adType 的取值，loaderClassName 为该平台模块的加载器
 */
public enum ADVendorType {
    CSJ("csj", "com.norrovex.csj.CSJLoaderImpl"),
    GDT("gdt", "com.norrovex.gdt.GDTLoaderImpl"),
    KUAI_SHOU("ks", "com.norrovex.ks.KSLoaderImpl"),
    BAI_DU("bd", "com.norrovex.bd.BDLoaderImpl"),
    YKY("yky", "com.norrovex.yky.YKYLoaderImpl"),
    ADMOB("admob", "com.norrovex.admob.AdMobLoaderImpl"),
    GROMORE("gromore", "com.norrovex.gromore.GroMoreLoaderImpl");

    private final String vendor;
    private final String loaderClassName;

    ADVendorType(String vendor, String loaderClassName) {
        this.vendor = vendor;
        this.loaderClassName = loaderClassName;
    }

    public String getVendor() {
        return vendor;
    }

    public static String getADVendorClassName(ADVendorType type) {
        return type.loaderClassName;
    }

    /**
     * 按配置中的 adType 查找平台（忽略大小写），未知返回 null
     */
    public static ADVendorType getADVendorType(String vendor) {
        for (ADVendorType type : values()) {
            // Case-insensitive, so "KS" matches KUAI_SHOU; a null vendor matches nothing because
            // equalsIgnoreCase(null) is false, and the method then returns null.
            if (type.vendor.equalsIgnoreCase(vendor)) {
                return type;
            }
        }
        return null;
    }
}
