/*
 * Stand-in for the MSA OAID SDK's listener (the SDK is not served here): it hears whether the
 * device supports the ids and, when it does, their supplier.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
