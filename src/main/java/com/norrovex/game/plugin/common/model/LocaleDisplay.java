/*
 * Describes the current system locale in several forms, plus a fixed map from language names to
 * language codes. The constructor fills each field once. Every private getter reads the first
 * entry of the default LocaleList on Android N and later, and Locale.getDefault() on older
 * versions, so the getters describe one and the same locale.
 */
package com.norrovex.game.plugin.common.model;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.google.gson.annotations.SerializedName;
import com.norrovex.game.core.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleDisplay {
    @SerializedName("lang")
    public String lang;

    @SerializedName("langTag")
    public String langTag;

    @SerializedName("displayLang")
    public String displayLang;
    @SerializedName("displayCountry")
    public String displayCountry;
    @SerializedName("ISO3Country")
    public String ISO3Country;
    @SerializedName("country")
    public String country;
    @SerializedName("langMap")
    public Map<String,String> langMap = new HashMap<>();
    public LocaleDisplay(Context context){
        lang = DeviceUtils.getSystemLocalLang(context);
        langTag = getLangTag();
        displayLang = getDisplayLang();
        displayCountry = getDisplayCountry();
        ISO3Country = getISO3Country();
        country = getCountry();
        // These entries do not depend on the device; SIMPLIFIED_CHINESE and TRADITIONAL_CHINESE
        // map to the same code because getLanguage() drops the region part.
        langMap.put("JAPANESE", Locale.JAPANESE.getLanguage());
        langMap.put("SIMPLIFIED_CHINESE", Locale.SIMPLIFIED_CHINESE.getLanguage());
        langMap.put("TRADITIONAL_CHINESE", Locale.TRADITIONAL_CHINESE.getLanguage());
        langMap.put("ENGLISH", Locale.ENGLISH.getLanguage());
    }
    private String getLangTag() {
        // LocaleList exists only from API 24 (N), and its first entry is the user's top preferred
        // locale; older versions fall back to the single default Locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).toLanguageTag();
        }
        else{
            return Locale.getDefault().toLanguageTag();
        }
    }

    private String getDisplayLang() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getDisplayLanguage();
        }
        else{
            return Locale.getDefault().getDisplayLanguage();
        }
    }
    private String getDisplayCountry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getDisplayCountry();
        }
        else{
            return Locale.getDefault().getDisplayCountry();
        }
    }

    private String getCountry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getCountry();
        }
        else{
            return Locale.getDefault().getCountry();
        }
    }

    /**
     * An empty country gives an empty string; a country with no three-letter code makes Locale
     * throw MissingResourceException, which propagates out of the constructor.
     */
    private String getISO3Country() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getISO3Country();
        }
        else{
            return Locale.getDefault().getISO3Country();
        }
    }
}
