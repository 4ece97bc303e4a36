/*
 * Stand-in for the MSA OAID SDK's supplier listener type (not served here); the tree only passes it on.
 */
package com.bun.supplier;

public interface SupplierListener {
}
