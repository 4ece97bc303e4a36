/*
 * Declares an empty utility class with no members.
 */
package com.norrovex.game.plugin.googlepay.utils;

public class PayUtils {
}
