/*
 * Adds nothing to BaseRequest; behaves exactly as a plain BaseRequest.
 */
package com.norrovex.game.core.net.conn.http;

public class StringRequest extends BaseRequest {
}
