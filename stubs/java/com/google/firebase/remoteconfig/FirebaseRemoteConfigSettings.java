// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings: the fetch settings, which
// the Remote Config stand-in (no server, nothing to fetch) accepts and keeps.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
