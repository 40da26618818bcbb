// Old name of com.google.firebase.remoteconfig.SetConfigSettingsCallable, kept only because
// RemoteConfigHelper's static initializer still names it on its line that calls the ai helper
// (left for the rename of that helper); goes when that line says SetConfigSettingsCallable.
package b.h.d.v;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.SetConfigSettingsCallable;

public class f_2 extends SetConfigSettingsCallable {
    public f_2(FirebaseRemoteConfig remoteConfig, FirebaseRemoteConfigSettings settings) {
        super(remoteConfig, settings);
    }
}
