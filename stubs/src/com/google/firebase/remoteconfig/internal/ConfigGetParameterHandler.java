// Stand-in for com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler (firebase-config,
// not served): reads typed values from the active and default caches.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;

public class ConfigGetParameterHandler {
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activatedConfigsCache, ConfigCacheClient defaultConfigsCache) {
        this.activatedConfigsCache = activatedConfigsCache;
        this.defaultConfigsCache = defaultConfigsCache;
    }

    /** Null when the cache is empty or holds no long under the key. */
    public static Long getLongFromCache(ConfigCacheClient cacheClient, String key) {
        ConfigContainer container = cacheClient.getBlocking();
        if (container == null) {
            return null;
        }
        try {
            return container.getConfigs().getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
