package com.norrovex.game.core.model;

/**
 * Holds an error code and message in fields; the Throwable message is not set, so getMessage
 * returns null.
 */
public class ErrorThrowable extends Throwable {

    public int code;
    public String msg;

    /**
     * Throws NullPointerException if the response is null.
     */
    public ErrorThrowable(BaseResponse response) {
        this.code = response.code;
        this.msg = response.msg;
    }

    public ErrorThrowable(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
