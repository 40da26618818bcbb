package app.ads.listener;

import android.content.Context;
import android.view.View;


import com.obnorio.base.appads.ui.inter.AppAdsInter;

import app.ads.model.AdConfig;
import com.obnorio.base.util.AppUtils;

public final class InterAdClickListener implements View.OnClickListener {
    public final AppAdsInter interAd;
    public final AdConfig adConfig;

    public InterAdClickListener(AppAdsInter interAd, AdConfig adConfig) {
        this.interAd = interAd;
        this.adConfig = adConfig;
    }

    /**
     * Passes the ad and event name to AppUtils.openApp, then the tapped view's context and adConfig.url to
     * AppUtils.recordAdClick, and closes the ad last.
     */
    @Override
    public final void onClick(View it) {
        AppUtils.openApp(this.interAd, adConfig.eventName);
        Context c = it.getContext();
        AppUtils.recordAdClick(c, this.adConfig.url);
        AppAdsInter.closeAd(this.interAd);
    }
}
