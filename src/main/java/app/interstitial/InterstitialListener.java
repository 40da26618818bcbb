package app.interstitial;

/**
 * Keeps the manager's shown flag in step with the network ad.
 */
public final class InterstitialListener extends b.h.b.b.a.b_2 {
    public final InterstitialManager manager;

    @Override
    public void a() {
        manager.shown = false;
        AdHandler handler = manager.listener;
        if (handler != null) {
            handler.onAdFinished();
        }
    }

    @Override
    public void d() {
        // Marks the ad as ready. The handler is not called here.
        manager.shown = true;
        AdHandler handler = manager.listener;
    }

    @Override
    public void a(int errorCode) {
        // On an error code the manager falls back to in-house app ads.
        manager.shown = false;
        manager.fetchApps();
    }

    public InterstitialListener(InterstitialManager manager) {
        super();
        this.manager = manager;
    }
}
