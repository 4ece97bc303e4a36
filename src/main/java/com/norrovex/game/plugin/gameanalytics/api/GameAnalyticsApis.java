/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.norrovex.game.plugin.gameanalytics.api;

public interface GameAnalyticsApis {
}
