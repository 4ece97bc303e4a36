/*
 * Stand-in for a Firebase Remote Config value (Firebase is not served here).
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    /**
     * Firebase also has asLong and asBoolean.
     */
    String asString();
}
