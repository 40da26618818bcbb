package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import app.config.AppPrefs;
import b.h.b.b.a.j_2;
import b.h.d.k.i_2;

import com.google.firebase.FirebaseApp;

import f.s.b_2;

import java.util.Collection;

import k.p.c.g_2;

public final class App extends b_2 {
    /**
     * Held only in memory, so every process start resets it to true.
     */
    public boolean adsEnabled = true;

    public final void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    public final boolean isAdsEnabled() {
        return adsEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initializes Firebase first. The follow-up call runs only when at least one FirebaseApp
        // exists afterwards.
        FirebaseApp.a(this);
        Collection<FirebaseApp> collection = FirebaseApp.h();
        g_2.a(collection, "FirebaseApp.getApps(this)");
        if (!collection.isEmpty()) {
            i_2.b().a(true);
        }
        // Ads start with the admob_app_id resource. AppPrefs is initialized last.
        j_2.a(this, getString(R.string.admob_app_id));
        AppPrefs.INSTANCE.init(this);
    }
}
