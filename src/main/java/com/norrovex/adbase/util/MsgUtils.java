/*
 * Formats an exception as class name and message, unwrapping one level of cause: a wrapped
 * IOException("x") gives "IOException: x".
 */
package com.norrovex.adbase.util;

public class MsgUtils {

    /**
     * 异常信息：优先取原因的信息
     */
    public static String getError(Exception e) {
        Throwable cause = e.getCause() == null ? e : e.getCause();
        return cause.getClass().getSimpleName() + ": " + cause.getMessage();
    }
}
