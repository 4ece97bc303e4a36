/*
 * Stand-in for Firebase Remote Config's settings (Firebase is not served here): a fetch reaches no
 * server, so the minimum fetch interval is taken and not kept.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
