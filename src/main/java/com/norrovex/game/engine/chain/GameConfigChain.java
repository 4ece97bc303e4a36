/*
 * Config link of the chain. It reads the asset file named by its GameConfig and stores the text in
 * GameCore.REPOSITORIES under that enum's key. It returns false to stop the chain when nothing was
 * read.
 */
package com.norrovex.game.engine.chain;

import android.app.Application;
import android.text.TextUtils;

import com.norrovex.game.core.GameCore;
import com.norrovex.game.core.utils.AssetsUtils;
import com.norrovex.game.engine.enums.GameConfig;

/**
 * 配置初始化链, 专门负责配置读取
 */

public class GameConfigChain extends GameChain {

    private final GameConfig mGameConfig;

    public GameConfigChain(GameConfig gameConfig, Application application) {
        super(application);
        mGameConfig = gameConfig;
    }

    @Override
    protected boolean dispatcherChain() {
        String json = AssetsUtils.readAssetsString(mApplication, mGameConfig.configFileName);
        // TextUtils.isEmpty is true for both null and "", so a missing or empty file logs an error
        // and halts every later link.
        if (TextUtils.isEmpty(json)) {
            GameCore.LOGGER.error(String.format("初始化框架失败 : 项目缺少 [%s] 配置文件，请查看文档",
                    mGameConfig.configFileName));
            return false;
        }

        // Readers look the text up by the enum's key, for example sdk_configs for
        // SDK_CONFIGURATION.
        GameCore.REPOSITORIES.save(mGameConfig.key, json);
        GameCore.LOGGER.debug(String.format("初始化框架中... 读取 [%s] 配置文件成功",
                mGameConfig.configFileName));
        return true;
    }
}
