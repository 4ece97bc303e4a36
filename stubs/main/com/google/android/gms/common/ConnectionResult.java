/*
 * Stand-in for Google Play services' ConnectionResult (not served here): the status codes it is
 * compared with, with the library's values.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
