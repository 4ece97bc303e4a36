/*
 * A single method to send a typed text message to the AI bridge.
 */
package com.norrovex.game.core.ai;

public interface AI {
    void sendAIMessage(int type, String message);

}
