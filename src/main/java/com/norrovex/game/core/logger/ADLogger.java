/*
 * Logger whose tag comes from LoggerType.AD_LOGGER; filtering and output are inherited from
 * BaseLogger.
 */
package com.norrovex.game.core.logger;

import com.norrovex.game.core.enums.LoggerLevel;
import com.norrovex.game.core.enums.LoggerType;

public class ADLogger extends BaseLogger{

    public ADLogger(LoggerLevel level) {
        super(LoggerType.AD_LOGGER,level);
    }
}
