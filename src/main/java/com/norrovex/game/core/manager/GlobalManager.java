/*
 * Holds the process-wide Application, Activity, activity proxy and a list of lifecycle listeners,
 * and gives read access to app settings. Most getters read the AppConfigs stored in
 * GameCore.REPOSITORIES under "app_configs" on every call, so they see whatever is stored there at
 * that moment. The engine type is the only derived value kept between calls. The obtain methods
 * return null until the matching setter has run, and release tears this state down.
 */
package com.norrovex.game.core.manager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.activity.GlobalActivityProxy;
import com.norrovex.game.core.enums.EngineType;
import com.norrovex.game.core.enums.RomType;
import com.norrovex.game.core.external.IActivityHolder;
import com.norrovex.game.core.external.IGlobalManager;
import com.norrovex.game.core.external.MainActivityLifecycle;
import com.norrovex.game.core.model.AppConfigs;
import com.norrovex.game.core.model.SDKInfo;
import com.norrovex.game.core.utils.RomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalManager implements IGlobalManager {

    /**
     * Loaded on the first getInstance call, which builds the single instance then; the constructor
     * is private, so other classes cannot build another.
     */
    private static class SingletonHolder {
        private static final GlobalManager INSTANCE = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private List<MainActivityLifecycle> mActivityLifecycle = new ArrayList<>();
    private Activity mActivity;
    private Application mApplication;
    private GlobalActivityProxy mActivityProxy;

    private String mChannel;
    /**
     * Unknown also means "not yet resolved"; see getEngineType.
     */
    private EngineType mEngineType = EngineType.Unknown;

    private GlobalManager() {
    }

    public void setApplication(Application application) {
        this.mApplication = application;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setActivityProxy(GlobalActivityProxy activityProxy) {
        this.mActivityProxy = activityProxy;
    }

    public List<MainActivityLifecycle> getActivities() {
        return this.mActivityLifecycle;
    }

    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    /**
     * Finishes the held activity, then clears and nulls the listener list and the other
     * references. Afterwards getActivities returns null, so no listener may be added or removed
     * after this call.
     */
    public void release() {
        if (null != this.mActivity)
            this.mActivity.finish();
        this.mActivityLifecycle.clear();

        this.mActivityLifecycle = null;
        this.mActivity = null;
        this.mApplication = null;
        this.mActivityProxy = null;
    }

    @Override
    public Application obtainApplication() {
        return this.mApplication;
    }

    @Override
    public Activity obtainActivity() {
        return this.mActivity;
    }

    @Override
    public GlobalActivityProxy obtainActivityProxy() {
        return this.mActivityProxy;
    }

    @Override
    public String getMainActivityName() {
        // Expects stored configs with a bridge section; the other bridge and production getters
        // have the same requirement.
        return this.getAppConfigs().bridge.activity;
    }

    @Override
    public String getEngineMethod() {
        return this.getAppConfigs().bridge.engineMethod;
    }

    @Override
    public void addActivity(MainActivityLifecycle lifecycle) {
        this.mActivityLifecycle.add(lifecycle);
    }

    @Override
    public void removeActivity(MainActivityLifecycle lifecycle) {
        this.mActivityLifecycle.remove(lifecycle);
    }

    @Override
    public boolean isDebug() {
        return this.getAppConfigs().production.logcatEnable;
    }

    @Override
    public boolean isReleaseEnv() {
        return this.getAppConfigs().production.isRelease;
    }

    @Override
    public String getChannel() {
        // A channel passed to setChannel wins unless it is null or empty; for example,
        // setChannel("") falls back to production.channel from the configs.
        return TextUtils.isEmpty(this.mChannel) ? this.getAppConfigs().production.channel : this.mChannel;
    }

    @Override
    public String getEngine() {
        return this.getAppConfigs().bridge.engine;
    }

    @Override
    public EngineType getEngineType() {
        // Only a recognized engine is cached: "cocos" or "unity", matched exactly and
        // case-sensitively, is stored. Any other value, such as "Unity" or null, leaves Unknown
        // and is checked again on the next call.
        if (this.mEngineType != EngineType.Unknown) {
            return this.mEngineType;
        } else {
            if (TextUtils.equals(this.getEngine(), "cocos")) {
                this.mEngineType = EngineType.Cocos;
            } else if (TextUtils.equals(this.getEngine(), "unity")) {
                this.mEngineType = EngineType.Unity;
            } else {
                this.mEngineType = EngineType.Unknown;
            }
        }
        return this.mEngineType;
    }

    @Override
    public boolean isScreenVertical() {
        return TextUtils.equals(this.getAppConfigs().production.screenOrientation, "vertical");
    }

    @Override
    public boolean isHwApp() {
        return this.getAppConfigs().production.isHWApp;
    }

    @Override
    public HashMap<String, SDKInfo> getSDKConfigs() {
        // Only the HashMap type is checked by this cast; because of erasure, the key and value
        // types are not.
        return (HashMap<String, SDKInfo>) GameCore.REPOSITORIES.obtain("sdk_configs");
    }

    @Override
    public IActivityHolder obtainHolderActivity() {
        // Returns the HolderActivityManager singleton, so every caller shares its callbacks and
        // flags.
        return HolderActivityManager.getInstance();
    }

    @Override
    public RomType getRomType() {
        // Not cached: the checks run in this fixed order on each call and the first match wins, so
        // a device matching two checks reports the earlier one; no match gives OTHER.
        if (RomUtils.isHuawei()) {
            return RomType.HUAWEI;
        } else if (RomUtils.isVivo()) {
            return RomType.VIVO;
        } else if (RomUtils.isOppo()) {
            return RomType.OPPO;
        } else if (RomUtils.isXiaomi()) {
            return RomType.XIAOMI;
        } else if (RomUtils.is360()) {
            return RomType.ROM_360;
        } else if (RomUtils.isGoogle()) {
            return RomType.GOOGLE;
        } else if (RomUtils.isSamsung()) {
            return RomType.SAMSUNG;
        } else if (RomUtils.isMeizu()) {
            return RomType.MEIZU;
        } else if (RomUtils.isLenovo()) {
            return RomType.LENOVO;
        } else if (RomUtils.isOneplus()) {
            return RomType.ONE_PLUS;
        }
        return RomType.OTHER;
    }

    @Override
    public AppConfigs getAppConfigs() {
        // Casts whatever the repository holds under "app_configs"; every config getter above goes
        // through here.
        return (AppConfigs) GameCore.REPOSITORIES.obtain("app_configs");
    }

}
