/*
 * Base for startup tasks: subclasses implement execute(), and the constructor keeps nothing.
 */
package com.norrovex.game.engine.launcher;

import android.app.Application;

/**
 * @description: 初始化执行类
 */
public abstract class PluginInitialTask {

    public PluginInitialTask(Application application) {

    }

    public abstract void execute();
}
