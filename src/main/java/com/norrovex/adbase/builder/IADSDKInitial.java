/*
 * Startup hook given the Application and the unbuilt ADSDKBuilder.Builder, not the built settings.
 */
package com.norrovex.adbase.builder;

import android.app.Application;

public interface IADSDKInitial {

  /**
   * 各家sdk初始化
   */
  void init(Application application, ADSDKBuilder.Builder builderParams);
}
