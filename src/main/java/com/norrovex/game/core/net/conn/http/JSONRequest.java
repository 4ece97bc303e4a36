/*
 * Adds nothing to BaseRequest; it sends the same GET or POST.
 */
package com.norrovex.game.core.net.conn.http;

public class JSONRequest extends BaseRequest {
}
