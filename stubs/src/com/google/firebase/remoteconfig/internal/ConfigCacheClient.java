// Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient (firebase-config, not
// served): holds one config container in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    private volatile ConfigContainer container;

    public Task<ConfigContainer> put(ConfigContainer container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    public ConfigContainer getBlocking() {
        return container;
    }
}
