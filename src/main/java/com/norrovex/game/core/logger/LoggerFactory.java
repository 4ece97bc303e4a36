/*
 * Creates loggers that start at a shared, switchable default level.
 */
package com.norrovex.game.core.logger;

import com.norrovex.game.core.enums.LoggerLevel;
import com.norrovex.game.core.enums.LoggerType;

public final class LoggerFactory {

    /**
     * Copied into each logger when it is created, so setLoggerLevel affects later loggers only;
     * existing ones need setLevel.
     */
    public static LoggerLevel LOGGER_LEVEL = LoggerLevel.ALL;

    public static void setLoggerLevel(boolean enable) {
        LOGGER_LEVEL = enable ? LoggerLevel.ALL : LoggerLevel.NONE;
    }

    /**
     * AD_LOGGER gives an ADLogger, any other type an AppLogger.
     */
    public static ILogger obtainFactory(LoggerType type) {
        return type == LoggerType.AD_LOGGER ? new ADLogger(LOGGER_LEVEL) : new AppLogger(LOGGER_LEVEL);
    }

}
