/*
 * First-install preference key with the version code appended, so each version checks its own key.
 */
package com.norrovex.game.core.constant;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.DeviceUtils;

public class SPKey {

    /**
     * 首次安装 App
     */
    public final static String FIRST_INSTALLED_APP = "key_first_installed_app" + DeviceUtils.getVersionCode(GameCore.GLOBAL.obtainApplication());

}
