// Stand-in for com.google.firebase.remoteconfig.internal.ConfigContainer and its Builder
// (firebase-config, not served): the config values as one JSON object.
package b.h.d.v.q;

import org.json.JSONException;
import org.json.JSONObject;

public class f_2 {
    final JSONObject configs;

    private f_2(JSONObject configs) {
        this.configs = configs;
    }

    /** newBuilder() */
    public static b_2 a() {
        return new b_2();
    }

    public static class b_2 {
        /** configsJson */
        public JSONObject a = new JSONObject();

        /** build(): the container keeps its own copy of the values. */
        public f_2 a() throws JSONException {
            return new f_2(new JSONObject(a.toString()));
        }
    }
}
