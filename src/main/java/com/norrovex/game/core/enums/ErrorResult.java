/*
 * Shared error codes paired with Chinese messages; two codes come from ErrorConst, and
 * ERROR_UNKNOWN uses -1.
 */
package com.norrovex.game.core.enums;

import com.norrovex.game.core.net.conn.ErrorConst;

/**
 * 通用错误码及信息
 */
public enum ErrorResult {
    ERROR_JSON_PARSE(ErrorConst.CODE_JSON_PARSE_ERROR, "数据解析异常"),
    ERROR_NET_NOT_CONNECTION(ErrorConst.CODE_CONN_ERROR, "网络连接异常，请检查网络"),
    ERROR_UNKNOWN(-1, "未知异常");

    public int code;
    public String msg;

    ErrorResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
