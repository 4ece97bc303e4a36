/*
 * Empty marker interface that IGNCoreApi and IHWCoreApi both extend.
 */
package com.norrovex.game.core.api;

public interface ICoreApi {
}
