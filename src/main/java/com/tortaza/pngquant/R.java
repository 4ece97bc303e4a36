package com.tortaza.pngquant;

public final class R {
    private R() {
    }
}
