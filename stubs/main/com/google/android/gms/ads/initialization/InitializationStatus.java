/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): the state of its start.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
