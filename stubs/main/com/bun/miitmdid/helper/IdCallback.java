/*
 * Stand-in for the MSA OAID SDK's id callback type (not served here); the tree's native
 * MiitIdHelper only holds it in fields.
 */
package com.bun.miitmdid.helper;

public interface IdCallback {
}
