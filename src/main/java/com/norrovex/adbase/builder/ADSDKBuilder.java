/*
 * Collects the ad SDK's global settings on the nested Builder and turns them into an ADSDKBuilder
 * when build() is called. Building also starts initialization: the constructor copies every
 * Builder field and then hands the new object to InitializeManager's init, so each build() starts
 * that step. After that the settings are only read through getters, and two of them fill in
 * defaults for values left unset.
 */
package com.norrovex.adbase.builder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norrovex.adbase.InitializeManager;
import com.norrovex.adbase.type.ADStrategy;

import java.util.List;

public class ADSDKBuilder {
  private Application application;
  private Context context;
  private boolean isDebug;
  private boolean useGroMoreBuild;
  private boolean useGdtGroupBuild;
  /*
   * 申请访问的activity全路径
   * */
  private String mainActivityName;
  /*渠道信息*/
  private String apkChannel;
  /*是否竖屏，默认竖屏*/
  private boolean isScreenVertical;
  /*是否为主进程*/
  private boolean isMainProcess;
  /*广告平台优先级顺序*/
  private List<IVendor> vendors;
  /*广告选择策略，默认分层策略*/
  private ADStrategy strategy;
  private String debugDeviceId;
  private Activity activity;

  private ADSDKBuilder() {

  }

  public ADSDKBuilder(Builder builder) {
    this.context = builder.context;
    this.activity = builder.activity;
    this.application = builder.application;
    this.mainActivityName = builder.mainActivityName;
    this.apkChannel = builder.apkChannel;
    this.isDebug = builder.isDebug;
    this.useGroMoreBuild = builder.useGroMoreBuild;
    this.useGdtGroupBuild = builder.useGdtGroupBuild;
    this.vendors = builder.vendors;
    this.strategy = builder.strategy;
    this.isScreenVertical = builder.isScreenVertical;
    this.debugDeviceId = builder.debugDeviceId;
    this.isMainProcess = builder.isMainProcess;
    // Runs last so that every field is already assigned when init receives this object and reads
    // from it.
    InitializeManager.getInstance().init(this);
  }

  public Application getApplication() {
    return application;
  }

  public Context getContext() {
    return context;
  }

  public boolean isDebug() {
    return isDebug;
  }

  public boolean isUseGroMoreBuild() {
    return useGroMoreBuild;
  }

  public boolean isUseGdtGroupBuild() {
    return useGdtGroupBuild;
  }

  public String getMainActivityName() {
    return mainActivityName;
  }

  public List<IVendor> getVendors() {
    return vendors;
  }

  public boolean isScreenVertical() {
    return isScreenVertical;
  }

  public String getApkChannel() {
    return apkChannel;
  }

  public boolean isMainProcess() {
    return isMainProcess;
  }

  public String getDebugDeviceId() {
    // TextUtils.isEmpty is true for null and for a zero-length string, so both an unset id and
    // setDebugDeviceId("") return the fixed test id instead.
    return TextUtils.isEmpty(debugDeviceId) ? "test_debug_device_id" : debugDeviceId;
  }

  public ADStrategy getStrategy() {
    // strategy stays null unless setADStrategy is given a value, and a null here falls back to
    // STRATIFIED_PRIORITY; for example, a Builder that never sets it yields that strategy.
    if (strategy == null) {
      return ADStrategy.STRATIFIED_PRIORITY;
    }
    return strategy;
  }

  public Activity getActivity() {
    return activity;
  }

  public static class Builder {
    private Application application;
    private Context context;
    private Activity activity;
    private boolean isDebug;
    private boolean useGroMoreBuild;
    private boolean useGdtGroupBuild;
    private String mainActivityName;
    private String apkChannel;
    /**
     * This is the only Builder field with a starting value: screens count as portrait unless
     * isScreenVertical(false) is called. The other flags start false and the references start
     * null.
     */
    private boolean isScreenVertical = true;
    private boolean isMainProcess;
    private List<IVendor> vendors;
    private ADStrategy strategy;
    private String debugDeviceId;

    /**
     * One Application fills both context and application, so getContext and getApplication return
     * the same object; if with is never called, both stay null.
     */
    public Builder with(Application context) {
      this.context = context;
      this.application = context;
      return this;
    }

    public Builder withActivity(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder isDebug(boolean isDebug) {
      this.isDebug = isDebug;
      return this;
    }

    public Builder isUseGroMoreBuild(boolean useGroMoreBuild) {
      this.useGroMoreBuild = useGroMoreBuild;
      return this;
    }

    public Builder isUseGdtGroupBuild(boolean useGdtGroupBuild) {
      this.useGdtGroupBuild = useGdtGroupBuild;
      return this;
    }

    public Builder setMainActivityName(String mainActivityName) {
      this.mainActivityName = mainActivityName;
      return this;
    }

    public Builder setApkChannel(String apkChannel) {
      this.apkChannel = apkChannel;
      return this;
    }

    public Builder isScreenVertical(boolean screenVertical) {
      isScreenVertical = screenVertical;
      return this;
    }

    public Builder isMainProcess(boolean mainProcess) {
      isMainProcess = mainProcess;
      return this;
    }

    /**
     * The caller's list is stored as is, without a copy, and getVendors returns that same
     * reference in the same order.
     */
    public Builder setADVendorsOrder(List<IVendor> vendors) {
      this.vendors = vendors;
      return this;
    }

    public Builder setADStrategy(ADStrategy strategy) {
      this.strategy = strategy;
      return this;
    }

    public Builder setDebugDeviceId(String debugDeviceId) {
      this.debugDeviceId = debugDeviceId;
      return this;
    }

    /**
     * Each call makes a fresh ADSDKBuilder, so calling it twice runs InitializeManager's init
     * twice.
     */
    public ADSDKBuilder build() {
      return new ADSDKBuilder(this);
    }
  }
}
