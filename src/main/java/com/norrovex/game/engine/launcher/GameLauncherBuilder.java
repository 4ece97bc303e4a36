/*
 * Collects startup chains into four lists through a fluent Builder and, on build, exposes them as
 * one parameter map keyed by stage name. Configuration chains go under config_chains, and plugin
 * chains are split into immediately, after-privacy-agreement and lazy lists. The config_chains,
 * immediately_chains and after_agree_privacy_chains keys are the same ones the launcher tasks look
 * up through GameConfigUtils.getGameChain.
 */
package com.norrovex.game.engine.launcher;

import com.norrovex.game.engine.external.IConfigChain;
import com.norrovex.game.engine.external.IPluginChain;

import java.util.ArrayList;
import java.util.HashMap;

public class GameLauncherBuilder {

    private final HashMap<String, Object> mParams;

    private GameLauncherBuilder() {
        mParams = new HashMap<>();
    }

    /**
     * Stores the builder's lists themselves rather than copies, so chains added to the same
     * Builder after build() still show up in this map.
     */
    private GameLauncherBuilder(Builder builder) {
        mParams = new HashMap<>();
        mParams.put("config_chains", builder.configurationChains);
        mParams.put("immediately_chains", builder.immediatelyChains);
        mParams.put("after_agree_privacy_chains", builder.afterAgreePrivacyChains);
        mParams.put("lazy_used_init_chains", builder.lazyUsedInitChains);
    }

    /**
     * Returns the live map, so a caller that changes it changes what every later reader of this
     * map sees.
     */
    public HashMap<String, Object> getParams() {
        return mParams;
    }

    /**
     * @description: 构建者
     */
    public static class Builder {

        /**
         * Each list keeps insertion order and allows duplicates, so adding the same chain twice
         * stores it twice.
         */
        private final ArrayList<IConfigChain> configurationChains;

        private final ArrayList<IPluginChain> immediatelyChains;

        private final ArrayList<IPluginChain> afterAgreePrivacyChains;

        private final ArrayList<IPluginChain> lazyUsedInitChains;

        public Builder() {
            configurationChains = new ArrayList<>();
            immediatelyChains = new ArrayList<>();
            afterAgreePrivacyChains = new ArrayList<>();
            lazyUsedInitChains = new ArrayList<>();
        }

        /**
         * @description: 添加立即初始化的链
         */
        public Builder addImmediatelyChain(IPluginChain pluginChain) {
            // Unlike the list variant there is no null check here, so a null argument is stored as
            // an entry.
            immediatelyChains.add(pluginChain);
            return this;
        }

        /**
         * @description: 添加立即初始化的链
         */
        public Builder addImmediatelyChains(ArrayList<IPluginChain> pluginChains) {
            // A null or empty list is ignored, so the null that PluginLoader.loadGamePlugin
            // returns for an empty bucket can be passed straight in.
            if (pluginChains != null && !pluginChains.isEmpty()) {
                immediatelyChains.addAll(pluginChains);
            }
            return this;
        }

        /**
         * @description: 添加同意隐私协议后初始化的链
         */
        public Builder addAfterAgreePrivacyChain(IPluginChain pluginChain) {
            afterAgreePrivacyChains.add(pluginChain);
            return this;
        }

        /**
         * @description: 添加同意隐私协议后初始化的链
         */
        public Builder addAfterAgreePrivacyChains(ArrayList<IPluginChain> pluginChains) {
            if (pluginChains != null && !pluginChains.isEmpty()) {
                afterAgreePrivacyChains.addAll(pluginChains);
            }
            return this;
        }

        /**
         * @description: 添加懒加载初始化的链
         */
        public Builder addLazyUsedInitChain(IPluginChain pluginChain) {
            lazyUsedInitChains.add(pluginChain);
            return this;
        }

        /**
         * @description: 添加懒加载初始化的链
         */
        public Builder addLazyUsedInitChains(ArrayList<IPluginChain> pluginChains) {
            if (pluginChains != null && !pluginChains.isEmpty()) {
                lazyUsedInitChains.addAll(pluginChains);
            }
            return this;
        }

        /**
         * @description: 添加load配置的链
         */
        public Builder addConfigurationChain(IConfigChain configChain) {
            configurationChains.add(configChain);
            return this;
        }

        /**
         * @description: 添加load配置的链
         */
        public Builder addConfigurationChains(ArrayList<IConfigChain> configChains) {
            if (configChains != null && !configChains.isEmpty()) {
                configurationChains.addAll(configChains);
            }
            return this;
        }

        /**
         * Each call makes a new GameLauncherBuilder whose map shares this Builder's lists.
         */
        public GameLauncherBuilder build() {
            return new GameLauncherBuilder(this);
        }
    }
}
