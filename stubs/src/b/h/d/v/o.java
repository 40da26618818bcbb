// Stand-in for com.google.firebase.remoteconfig.RemoteConfigComponent (firebase-config, not served):
// holds the app's default FirebaseRemoteConfig.
package b.h.d.v;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class o {
    private final FirebaseApp app;
    private FirebaseRemoteConfig defaultConfig;

    o(FirebaseApp app) {
        this.app = app;
    }

    /** getDefault() */
    public synchronized FirebaseRemoteConfig a() {
        if (defaultConfig == null) {
            defaultConfig = new FirebaseRemoteConfig(app.getApplicationContext());
        }
        return defaultConfig;
    }
}
