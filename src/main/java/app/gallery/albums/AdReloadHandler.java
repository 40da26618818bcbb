/*
 * Calls loadAd on the given InterstitialManager each time an ad finishes, which starts the next
 * load.
 */
package app.gallery.albums;

import app.interstitial.AdHandler;
import app.interstitial.InterstitialManager;

public final class AdReloadHandler extends AdHandler {

    public final InterstitialManager target;

    public AdReloadHandler(InterstitialManager interstitialManager) {
        this.target = interstitialManager;
    }

    @Override
    public void onAdFinished() {
        this.target.loadAd();
    }
}
