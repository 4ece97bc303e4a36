/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): video options of native ads.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {

        /**
         * Ignores the flag; the SDK applies it to video ads.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
