/*
 * Names five subscription update modes, each carrying a string in its mode field.
 */
package com.norrovex.game.plugin.googlepay.model;

public enum SubUpdateMode {
    DEFERRED("deferred"),
    IMMEDIATE_AND_CHARGE_FULL_PRICE("immediate_and_charge_full_price"),
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE("immediate_and_charge_prorated_price"),
    IMMEDIATE_WITHOUT_PRORATION("immediate_without_proration"),
    IMMEDIATE_WITH_TIME_PRORATION("immediate_with_time_proration");

    /**
     * Lowercase form of the constant name, e.g. "deferred" for DEFERRED.
     */
    public String mode;

    SubUpdateMode(String mode) {
        this.mode = mode;
    }
}
