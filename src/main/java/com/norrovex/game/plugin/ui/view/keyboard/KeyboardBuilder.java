/*
 * Turns a KeyboardParams object into the settings a keyboard view reads, copying the plain values
 * as they are and mapping two integer codes to enum types. Construction fails for an unknown
 * keyboard code but not for an unknown input code.
 */
package com.norrovex.game.plugin.ui.view.keyboard;

import com.norrovex.game.plugin.ui.model.KeyboardParams;
import com.norrovex.game.plugin.ui.type.KeyboardInputType;
import com.norrovex.game.plugin.ui.type.KeyboardType;

public class KeyboardBuilder {

    /**
     * Never null on a constructed builder, because initKeyboardType throws for any unmapped code.
     */
    public KeyboardType keyboardType;
    public KeyboardInputType inputType;
    public String content;
    public String hint;
    public boolean singleLine;
    public float maskAlpha;
    public String maskColor;
    public String buttonColor;
    public int limitWorld;
    public String customInput;

    public KeyboardBuilder(KeyboardParams params) {
        this.content = params.content;
        this.hint = params.hint;
        this.singleLine = params.singleLine;
        this.customInput = params.customInput;
        this.limitWorld = params.limitWorld;
        this.maskAlpha = params.maskAlpha;
        this.maskColor = params.maskColor;
        this.buttonColor = params.buttonColor;
        initKeyboardType(params.keyboardType);
        initInputType(params.inputType);
    }

    public static KeyboardBuilder newBuilder(KeyboardParams params) {
        return new KeyboardBuilder(params);
    }

    /**
     * Only 6, 66 and 666 are accepted; any other value throws IllegalArgumentException, so no
     * builder is returned.
     */
    private void initKeyboardType(int keyboardType) {
        switch (keyboardType) {
            case 6:
                this.keyboardType = KeyboardType.COMMON_KEYBOARD;
                break;
            case 66:
                this.keyboardType = KeyboardType.FULL_SCREEN_EDITOR;
                break;
            case 666:
                this.keyboardType = KeyboardType.RICH_TEXT_EDITOR;
                break;
            default:
                throw new IllegalArgumentException("The keyboard type can not support, please check [keyboardType] right?");
        }
    }

    /**
     * Code 6 here means NUMBER_AND_LETTER and has no link to keyboard code 6. Codes outside 1 to 7
     * leave inputType null.
     */
    private void initInputType(int inputType) {
        switch (inputType) {
            case 1:
                this.inputType = KeyboardInputType.NUMBER;
                break;
            case 2:
                this.inputType = KeyboardInputType.TEXT;
                break;
            case 3:
                this.inputType = KeyboardInputType.EMAIL;
                break;
            case 4:
                this.inputType = KeyboardInputType.PASSWORD;
                break;
            case 5:
                this.inputType = KeyboardInputType.LETTER;
                break;
            case 6:
                this.inputType = KeyboardInputType.NUMBER_AND_LETTER;
                break;
            case 7:
                this.inputType = KeyboardInputType.CUSTOM;
                break;
            default:
                break;
        }
    }
}
