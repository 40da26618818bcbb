// Stand-in for com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler (firebase-config,
// not served): reads typed values from the active and default caches.
package b.h.d.v.q;

import org.json.JSONException;

public class k_2 {
    /** activated configs */
    public final ConfigCacheClient a;
    /** default configs */
    public final ConfigCacheClient b;

    public k_2(ConfigCacheClient activated, ConfigCacheClient defaults) {
        a = activated;
        b = defaults;
    }

    /** getLongFromCache: null when the cache is empty or holds no long under the key. */
    public static Long a(ConfigCacheClient cache, String key) {
        f_2 container = cache.get();
        if (container == null) {
            return null;
        }
        try {
            return container.configs.getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
