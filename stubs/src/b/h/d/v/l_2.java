// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings and its Builder
// (firebase-config, not served).
package b.h.d.v;

public class l_2 {
    public final long minimumFetchIntervalInSeconds;

    /** build(): the second argument is the SDK's synthetic constructor marker. */
    public l_2(b_2 builder, Object marker) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        long minimumFetchIntervalInSeconds = 12 * 60 * 60;
    }
}
