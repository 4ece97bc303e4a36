/*
 * Empty interface extending ICoreApi; it declares no methods of its own.
 */
package com.norrovex.game.core.api;

public interface IGNCoreApi extends ICoreApi {


}
