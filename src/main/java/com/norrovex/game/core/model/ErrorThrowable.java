package com.norrovex.game.core.model;

/**
 * Holds an error code and message in fields; the message is also the Throwable's own, so
 * getMessage returns it.
 */
public class ErrorThrowable extends Throwable {

    public int code;
    public String msg;

    /**
     * Throws NullPointerException if the response is null.
     */
    public ErrorThrowable(BaseResponse response) {
        super(response.msg);
        this.code = response.code;
        this.msg = response.msg;
    }

    public ErrorThrowable(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

}
