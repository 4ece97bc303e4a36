/*
 * Stand-in for Google Play services' task listener OnCanceledListener (not served here).
 */
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
