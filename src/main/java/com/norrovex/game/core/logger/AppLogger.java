/*
 * Logger tagged by LoggerType.APP_LOGGER; LoggerFactory returns it for every type other than
 * AD_LOGGER.
 */
package com.norrovex.game.core.logger;

import com.norrovex.game.core.enums.LoggerLevel;
import com.norrovex.game.core.enums.LoggerType;

public class AppLogger extends BaseLogger {

    public AppLogger(LoggerLevel level) {
        super(LoggerType.APP_LOGGER, level);
    }

}
