package com.norrovex.game.core.logger;

import com.norrovex.game.core.enums.LoggerLevel;
import com.norrovex.game.core.enums.LoggerType;

public final class LoggerFactory {

    /**
     * Read once when each logger is built, so changing it later leaves existing loggers at their
     * old level.
     */
    public static LoggerLevel LOGGER_LEVEL = LoggerLevel.ALL;

    public static void setLoggerLevel(boolean enable) {
        // Only the two extremes are chosen here, so logging is either fully on or fully off.
        LOGGER_LEVEL = enable ? LoggerLevel.ALL : LoggerLevel.NONE;
    }

    /**
     * The type is ignored and an AppLogger is always returned, so every logger gets the APP_LOGGER
     * tag.
     */
    public static ILogger obtainFactory(LoggerType type) {
        return new AppLogger(LOGGER_LEVEL);
    }

}
