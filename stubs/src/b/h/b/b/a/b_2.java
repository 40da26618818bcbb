// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not served).
package b.h.b.b.a;

public abstract class b_2 {
    /** onAdClosed() */
    public void a() {
    }

    /** onAdFailedToLoad(errorCode) */
    public void a(int errorCode) {
    }

    /** onAdLoaded() */
    public void d() {
    }
}
