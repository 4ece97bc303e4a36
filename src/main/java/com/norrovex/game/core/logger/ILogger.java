/*
 * Logging contract with a level setter and, for each of five severities, one method using the
 * logger's own tag and one taking an explicit tag.
 */
package com.norrovex.game.core.logger;

import com.norrovex.game.core.enums.LoggerLevel;

public interface ILogger {

    void setLevel(LoggerLevel level);

    void verbose(String msg);

    void verbose(String tag, String msg);

    void debug(String msg);

    void debug(String tag, String msg);

    void info(String msg);

    void info(String tag, String msg);

    void warn(String msg);

    void warn(String tag, String msg);

    void error(String msg);

    void error(String tag, String msg);

}
