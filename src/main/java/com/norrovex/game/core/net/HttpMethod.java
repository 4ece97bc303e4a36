/*
 * Enumerates the two request methods NetClient.request can dispatch.
 */
package com.norrovex.game.core.net;

public enum HttpMethod {
    GET,
    POST
}
