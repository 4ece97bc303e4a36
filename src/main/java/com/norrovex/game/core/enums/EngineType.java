/*
 * Game engine kinds: Unknown, Cocos or Unity.
 */
package com.norrovex.game.core.enums;

/**
 * 游戏引擎类型
 */
public enum EngineType {
    Unknown, Cocos, Unity
}
