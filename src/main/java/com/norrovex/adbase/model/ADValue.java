/*
 * Holds one revenue amount in micros with its currency code and precision type.
 */
package com.norrovex.adbase.model;

/**
 * count revenue details
 */
public class ADValue {
    public String currencyCode = "";
    public long valueMicros = 0;
    public int precisionType = 0;
}
