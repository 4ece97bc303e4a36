/*
 * Stand-in for the MSA OAID SDK (a device service, not served here). This device does not support
 * the ids: the listener hears so, with no supplier, and the unsupported-device code comes back.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdk {

    public static final int UNSUPPORTED_DEVICE = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return UNSUPPORTED_DEVICE;
    }
}
