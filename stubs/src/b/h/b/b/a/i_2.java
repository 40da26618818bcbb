// Stand-in for com.google.android.gms.ads.InterstitialAd (play-services-ads up to 19, not served):
// serves no ad; every load reports ERROR_CODE_NO_FILL to its listener on the main thread.
package b.h.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class i_2 {
    /** the SDK's delegate: a(request) = loadAd, b() = isLoaded, c() = show */
    public final Delegate a = new Delegate();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b_2 adListener;

    public i_2(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** setAdListener */
    public void a(b_2 adListener) {
        this.adListener = adListener;
    }

    public final class Delegate {
        public void a(d_2.Parameters request) {
            mainHandler.post(() -> {
                b_2 listener = adListener;
                if (listener != null) {
                    listener.a(d_2.ERROR_CODE_NO_FILL);
                }
            });
        }

        public boolean b() {
            return false;
        }

        /** Nothing is loaded, so nothing is shown. */
        public void c() {
        }
    }
}
