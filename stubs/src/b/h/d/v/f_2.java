// Stand-in for the Callable behind FirebaseRemoteConfig.setConfigSettingsAsync (firebase-config,
// not served): stores the settings in the remote config.
package b.h.d.v;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public class f_2 implements Callable<Void> {
    private final FirebaseRemoteConfig remoteConfig;
    private final l_2 settings;

    public f_2(FirebaseRemoteConfig remoteConfig, l_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.configSettings = settings;
        return null;
    }
}
