// Stand-in for com.google.firebase.remoteconfig.RemoteConfigComponent (firebase-config, not served):
// holds the app's default FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseApp;

/**
 * Keeps one in-memory config made from the app context, where the SDK component keeps one per
 * namespace.
 */
public class RemoteConfigComponent {
    private final FirebaseApp app;
    private FirebaseRemoteConfig defaultConfig;

    RemoteConfigComponent(FirebaseApp app) {
        this.app = app;
    }

    public synchronized FirebaseRemoteConfig getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new FirebaseRemoteConfig(app.getApplicationContext());
        }
        return defaultConfig;
    }
}
