/*
 * Lists the input kinds a keyboard can accept, each paired with a lowercase string code that
 * getType returns.
 */
package com.norrovex.game.plugin.ui.type;

public enum KeyboardInputType {

    CUSTOM("custom"),
    NUMBER("number"),
    TEXT("text"),
    EMAIL("email"),
    PASSWORD("password"),
    LETTER("letter"),
    NUMBER_AND_LETTER("number_and_letter");

    private final String type;

    KeyboardInputType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
