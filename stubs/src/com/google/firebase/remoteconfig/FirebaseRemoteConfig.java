// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served):
// defaults set by the app, values "fetched" from stubs/data/remote_config.json, activated on demand.
// The public fields are the SDK members that app/config/RemoteConfigHelper reads.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public final Context context;
    /** Runs the config tasks; the work is local and short, so it runs in the caller. */
    public final Executor executor = Runnable::run;
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    /** Reads values: active cache first, then defaults. */
    public final ConfigGetParameterHandler getHandler;
    /** Set by setConfigSettingsAsync (SetConfigSettingsCallable). */
    public FirebaseRemoteConfigSettings configSettings =
            new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder(), null);

    private final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    private ConfigContainer fetched;
    private long fetchTimeMillis;

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);
    }

    public static FirebaseRemoteConfig getInstance() {
        return FirebaseApp.getInstance().get(RemoteConfigComponent.class).getDefault();
    }

    /** Fetches (at most once per minimum fetch interval) and activates; true when new values became active. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            long now = System.currentTimeMillis();
            if (fetched == null || now - fetchTimeMillis >= configSettings.minimumFetchIntervalInSeconds * 1000L) {
                File file = new File(System.getProperty("stubs.data", "stubs/data"), "remote_config.json");
                ConfigContainer.Builder builder = ConfigContainer.newBuilder();
                builder.builderConfigsJson = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                fetched = builder.build();
                fetchTimeMillis = now;
            }
            if (activatedConfigsCache.getBlocking() == fetched) {
                return false;
            }
            activatedConfigsCache.put(fetched);
            return true;
        });
    }
}
