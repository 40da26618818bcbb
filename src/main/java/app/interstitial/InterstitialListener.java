/*
 * Relays AdMob interstitial events into the owning InterstitialManager's shown flag: a load sets
 * it, a close or failure clears it. A close also notifies the manager's AdHandler, and a failure
 * falls back to in-house apps through fetchApps.
 */
package app.interstitial;

import com.google.android.gms.ads.AdListener;

public final class InterstitialListener extends AdListener {
    public final InterstitialManager manager;

    @Override
    public void onAdClosed() {
        manager.shown = false;
        AdHandler handler = manager.listener;
        if (handler != null) {
            handler.onAdFinished();
        }
    }

    @Override
    public void onAdLoaded() {
        manager.shown = true;
        AdHandler handler = manager.listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        manager.shown = false;
        manager.fetchApps();
    }

    public InterstitialListener(InterstitialManager manager) {
        super();
        this.manager = manager;
    }
}
