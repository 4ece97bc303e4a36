/*
 * Receives the date picked in a date dialog as epoch milliseconds.
 */
package com.norrovex.game.plugin.ui.callback;

public interface TimeDatePickerCallback {
    void onSelectedDate(long date);
}
