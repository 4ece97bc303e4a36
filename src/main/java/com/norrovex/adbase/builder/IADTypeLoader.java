/*
 * Ad loader contract: initSDK gets the built ADSDKBuilder, loadAD takes parameters, a key and a
 * callback of any type, and recycleAD takes an ADEntry.
 */
package com.norrovex.adbase.builder;

import android.content.Context;

import com.norrovex.adbase.model.ADEntry;
import com.norrovex.adbase.model.AdParamsBuilder;

public interface IADTypeLoader {

  <Callback> void loadAD(AdParamsBuilder adb,String adKey,Callback callback);


  /**
   * 初始化方法
   * @param context 上下文
   * @param adsdkBuilder 请求信息封装
   */
  void initSDK(Context context, ADSDKBuilder adsdkBuilder);

  void recycleAD(final ADEntry adEntry);
}
