// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served):
// defaults set by the app, values "fetched" from stubs/data/remote_config.json, activated on demand.
// The one-letter fields are the SDK members that app/config/RemoteConfigHelper reads.
package com.google.firebase.remoteconfig;

import android.content.Context;

import b.h.d.v.l_2;
import b.h.d.v.o;
import b.h.d.v.q.ConfigCacheClient;
import b.h.d.v.q.f_2;
import b.h.d.v.q.k_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    /** context */
    public final Context a;
    /** executor of the config tasks; the work is local and short, so it runs in the caller */
    public final Executor c = Runnable::run;
    /** defaults cache */
    public final ConfigCacheClient f = new ConfigCacheClient();
    /** getter of values: active cache first, then defaults */
    public final k_2 h;
    /** set by setConfigSettingsAsync (b.h.d.v.f_2) */
    public l_2 configSettings = new l_2(new l_2.b_2(), null);

    private final ConfigCacheClient activated = new ConfigCacheClient();
    private f_2 fetched;
    private long fetchTimeMillis;

    public FirebaseRemoteConfig(Context context) {
        a = context;
        h = new k_2(activated, f);
    }

    public static FirebaseRemoteConfig getInstance() {
        return FirebaseApp.getInstance().get(o.class).a();
    }

    /** Fetches (at most once per minimum fetch interval) and activates; true when new values became active. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(c, () -> {
            long now = System.currentTimeMillis();
            if (fetched == null || now - fetchTimeMillis >= configSettings.minimumFetchIntervalInSeconds * 1000L) {
                File file = new File(System.getProperty("stubs.data", "stubs/data"), "remote_config.json");
                f_2.b_2 builder = f_2.a();
                builder.a = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                fetched = builder.a();
                fetchTimeMillis = now;
            }
            if (activated.get() == fetched) {
                return false;
            }
            activated.a(fetched);
            return true;
        });
    }
}
