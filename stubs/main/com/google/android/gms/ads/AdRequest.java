/*
 * Stand-in for Google Mobile Ads (not served here, and its ad servers can't be had): an ad request; it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
