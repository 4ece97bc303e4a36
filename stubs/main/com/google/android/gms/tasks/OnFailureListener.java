/*
 * Stand-in for Google Play services' task listener OnFailureListener (not served here).
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
