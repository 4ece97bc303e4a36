package com.norrovex.game.core.provider;

import androidx.core.content.FileProvider;

/**
 * @description 共享Provider
 */
public class ShareProvider extends FileProvider {
}
