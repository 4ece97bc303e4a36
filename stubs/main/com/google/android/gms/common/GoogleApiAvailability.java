/*
 * Stand-in for Google Play services' availability check (not served here). The device is a
 * stand-in too: its Play services are available (deviceStatus SUCCESS) unless a test says otherwise.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    /** The device's Play services status, as isGooglePlayServicesAvailable reports it. */
    public static int deviceStatus = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return deviceStatus;
    }
}
