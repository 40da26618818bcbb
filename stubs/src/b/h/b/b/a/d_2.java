// Stand-in for com.google.android.gms.ads.AdRequest and AdRequest.Builder (play-services-ads, not
// served): a request carries the test devices added to its builder.
package b.h.b.b.a;

import java.util.LinkedHashSet;
import java.util.Set;

public final class d_2 {
    /** ERROR_CODE_NO_FILL */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** the request's parameters, as the ad objects receive them */
    public final Parameters a;

    d_2(Parameters parameters) {
        a = parameters;
    }

    public static final class a {
        /** the builder's parameters; a(id) = addTestDevice(id) */
        public final Parameters a = new Parameters();

        /** build() */
        public d_2 a() {
            Parameters copy = new Parameters();
            copy.testDevices.addAll(a.testDevices);
            return new d_2(copy);
        }
    }

    public static final class Parameters {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public void a(String deviceId) {
            testDevices.add(deviceId);
        }
    }
}
