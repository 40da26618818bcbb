// Stand-in for com.google.android.gms.ads.AdView (play-services-ads, not served): a real view that
// serves no ad; every load reports ERROR_CODE_NO_FILL to its listener on the main thread.
package b.h.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private e_2 adSize;
    private b_2 adListener;
    private boolean destroyed;

    public f_2(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    /** destroy() */
    public void a() {
        destroyed = true;
        adListener = null;
    }

    /** loadAd(request) */
    public void a(d_2 request) {
        mainHandler.post(() -> {
            b_2 listener = adListener;
            if (!destroyed && listener != null) {
                listener.a(d_2.ERROR_CODE_NO_FILL);
            }
        });
    }
}
