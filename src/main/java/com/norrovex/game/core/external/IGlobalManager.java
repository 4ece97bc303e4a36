/*
 * App-wide accessor contract for the application, activity, build and channel settings, engine,
 * screen orientation, SDK configs, holder activities, ROM type and app configs. addActivity and
 * removeActivity track MainActivityLifecycle listeners; each listener adds itself through
 * GameCore.GLOBAL in its constructor, and AppUtils null-checks obtainActivity before using it.
 */
package com.norrovex.game.core.external;

import android.app.Activity;
import android.app.Application;

import com.norrovex.game.core.activity.GlobalActivityProxy;
import com.norrovex.game.core.enums.EngineType;
import com.norrovex.game.core.enums.RomType;
import com.norrovex.game.core.model.AppConfigs;
import com.norrovex.game.core.model.SDKInfo;

import java.util.HashMap;

/**
 * 全局管理器接口
 */
public interface IGlobalManager {

    Application obtainApplication();

    Activity obtainActivity();

    GlobalActivityProxy obtainActivityProxy();

    String getMainActivityName();

    String getEngineMethod();

    void addActivity(MainActivityLifecycle lifecycle);

    void removeActivity(MainActivityLifecycle lifecycle);

    boolean isDebug();

    boolean isReleaseEnv();

    String getChannel();

    String getEngine();

    EngineType getEngineType();

    boolean isScreenVertical();

    boolean isHwApp();

    HashMap<String, SDKInfo> getSDKConfigs();

    IActivityHolder obtainHolderActivity();

    RomType getRomType();

    AppConfigs getAppConfigs();
}
