/*
 * Holds fixed numeric error codes, plus the message for the connection error, as public constants.
 */
package com.norrovex.game.core.net.conn;

public class ErrorConst {
    public final static int CODE_CONN_ERROR = 10001;
    public final static String MSG_CONN_ERROR = "the connection is null";
    public final static int CODE_IO_ERROR = 10002;
    public final static int CODE_JSON_PARSE_ERROR = 10003;
}
