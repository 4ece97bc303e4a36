/*
 * Lists the only two request methods that BaseRequest.execute sends.
 */
package com.norrovex.game.core.net.conn.http;

public enum HttpMethod {
    /**
     * GET请求
     */
    GET,
    /**
     * POST请求
     */
    POST
}
