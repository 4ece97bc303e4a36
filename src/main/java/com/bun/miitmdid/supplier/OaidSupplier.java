/*
 * Implements InnerIdSupplier with every interface method native; the Java side only keeps the
 * Context, a listener slot, a bound flag and the three id strings.
 */
package com.bun.miitmdid.supplier;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

public class OaidSupplier implements InnerIdSupplier {

    private Context context;
    private SupplierListener listener;
    private boolean bound;

    private String oaid, vaid, udid;

    /**
     * Starts unbound with all three ids as empty strings rather than null, so reading them before
     * anything else sets them yields empty strings.
     */
    public OaidSupplier(Context context) {
        this.bound = false;
        this.oaid = "";
        this.vaid = "";
        this.udid = "";
        this.context = context;
    }

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean a();

    @Override
    public native boolean isSupported();

    @Override
    public native String getOAID();

    @Override
    public native String getAAID();

    @Override
    public native String getVAID();

    @Override
    public native String getUDID();

    @Override
    public native void shutDown();

    private native void connect();

}
