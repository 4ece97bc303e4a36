/*
 * Asset config files the framework reads. Each constant pairs the storage key used in
 * GameCore.REPOSITORIES with the file name under assets.
 */
package com.norrovex.game.engine.enums;

/**
 * 框架配置文件枚举
 */
public enum GameConfig {

    // 保存 key , 配置文件名称
    SDK_MAPPING_CONFIGURATION("sdk_mappings", "sdk_configs_mapping.json"),
    SDK_CONFIGURATION("sdk_configs", "sdk_configs.json");

    /**
     * 读取到的配置保存到 GameCore.REPOSITORIES 时使用的 key
     */
    public String key;

    /**
     * 配置文件名称，放置在 Assets文件中
     */
    public String configFileName;

    GameConfig(String key, String configFileName) {
        this.key = key;
        this.configFileName = configFileName;
    }

    /**
     * Builds a new array on every call, so a caller may change it without affecting the enum. It
     * lists the mapping file first, then the SDK config file.
     */
    public static GameConfig[] allConfigs() {
        return new GameConfig[]{
                SDK_MAPPING_CONFIGURATION, SDK_CONFIGURATION
        };
    }
}
