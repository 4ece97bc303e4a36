/*
 * Stand-in for the MSA OAID SDK's id supplier (the SDK is not served here).
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getAAID();

    String getVAID();
}
