package app.ads.listener;

import android.content.Context;
import android.view.View;

import b.h.b.b.h.a.ai;

import com.obnorio.base.appads.ui.inter.AppAdsInter;

import app.ads.model.AdConfig;

public final class InterAdClickListener implements View.OnClickListener {
    public final AppAdsInter interAd;
    public final AdConfig adConfig;

    public InterAdClickListener(AppAdsInter interAd, AdConfig adConfig) {
        this.interAd = interAd;
        this.adConfig = adConfig;
    }

    /**
     * Passes the ad and event name to ai.f, then the tapped view's context and adConfig.url to
     * ai.c, and closes the ad last.
     */
    @Override
    public final void onClick(View it) {
        ai.f(this.interAd, adConfig.eventName);
        Context c = it.getContext();
        ai.c(c, this.adConfig.url);
        AppAdsInter.closeAd(this.interAd);
    }
}
