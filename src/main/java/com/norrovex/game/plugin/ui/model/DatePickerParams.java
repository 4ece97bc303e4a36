/*
 * Holds the date dialog's options as read by Gson from the bridge params. Fields absent from the
 * JSON keep the defaults below, because Gson can build the class through its no-argument
 * constructor.
 */
package com.norrovex.game.plugin.ui.model;

import com.google.gson.annotations.SerializedName;

public class DatePickerParams {
    @SerializedName("selectedDate")
    public long selectedDate;
    @SerializedName("cancelText")
    public String cancelText;
    @SerializedName("cancelTextColor")
    public String cancelTextColor = "#333333";
    @SerializedName("confirmText")
    public String confirmText;
    @SerializedName("confirmTextColor")
    public String confirmTextColor = "#B493FC";
    @SerializedName("title")
    public String title;
    @SerializedName("titleColor")
    public String titleColor = "#333333";
    @SerializedName("selectedColor")
    public String selectedColor = "#B493FC";
}
