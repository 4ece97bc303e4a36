package com.norrovex.game.core.api;

/**
 * 特指华为手机
 */
public interface IHWCoreApi extends ICoreApi {


}
