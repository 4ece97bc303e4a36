/*
 * Writes messages to Android's Log at five severities and drops those below a per-instance
 * threshold. Each one-argument method forwards to its two-argument twin, using the tag taken from
 * the LoggerType. The twin compares the current level's value with the severity's value before
 * calling Log.
 */
package com.norrovex.game.core.logger;

import android.util.Log;

import com.norrovex.game.core.enums.LoggerLevel;
import com.norrovex.game.core.enums.LoggerType;

public abstract class BaseLogger implements ILogger {

    /**
     * Set once in the constructor from type.value; assigning a new type later does not update it.
     */
    public String TAG;
    public LoggerLevel level;
    public LoggerType type;

    public BaseLogger(LoggerType type, LoggerLevel level) {
        this.type = type;
        this.level = level;
        this.TAG = type.value;
    }

    @Override
    public void setLevel(LoggerLevel level) {
        this.level = level;
    }

    @Override
    public void verbose(String msg) {
        verbose(this.TAG, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        // Passes only when the instance level's value is at or below the severity's value, so a
        // lower level value lets more severities through; the same test guards each method below.
        if (this.level.value <= LoggerLevel.VERBOSE.value) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void debug(String msg) {
        debug(this.TAG, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        if (this.level.value <= LoggerLevel.DEBUG.value) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void info(String msg) {
        info(this.TAG, msg);
    }

    @Override
    public void info(String tag, String msg) {
        if (this.level.value <= LoggerLevel.INFO.value) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void warn(String msg) {
        warn(this.TAG, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        if (this.level.value <= LoggerLevel.WARN.value) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void error(String msg) {
        error(this.TAG, msg);
    }

    @Override
    public void error(String tag, String msg) {
        if (this.level.value <= LoggerLevel.ERROR.value) {
            Log.e(tag, msg);
        }
    }
}
