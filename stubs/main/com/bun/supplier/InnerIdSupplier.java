/*
 * Stand-in for the MSA OAID SDK's supplier type (not served here), with the members that the
 * tree's native com.bun.miitmdid.supplier.OaidSupplier implements.
 */
package com.bun.supplier;

public interface InnerIdSupplier {

    void a(SupplierListener listener);

    boolean a();

    boolean isSupported();

    String getOAID();

    String getAAID();

    String getVAID();

    String getUDID();

    void shutDown();
}
