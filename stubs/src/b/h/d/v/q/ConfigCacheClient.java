// Stand-in for com.google.firebase.remoteconfig.internal.ConfigCacheClient (firebase-config, not
// served): holds one config container in memory.
package b.h.d.v.q;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    private volatile f_2 container;

    /** put(container) */
    public Task<f_2> a(f_2 container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    public f_2 get() {
        return container;
    }
}
