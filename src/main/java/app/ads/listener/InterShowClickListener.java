/*
 * Click listener that closes the interstitial ad it was built with on any tap; the tapped view is
 * ignored.
 */
package app.ads.listener;

import android.view.View;

import com.obnorio.base.appads.ui.inter.AppAdsInter;

public final class InterShowClickListener implements View.OnClickListener {

    public final AppAdsInter interAd;

    public InterShowClickListener(AppAdsInter interAd) {
        this.interAd = interAd;
    }

    @Override
    public final void onClick(View it) {
        AppAdsInter.closeAd(this.interAd);
    }
}
