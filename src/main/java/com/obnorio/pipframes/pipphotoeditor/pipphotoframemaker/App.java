/*
 * The Application class sets up Firebase, Realtime Database persistence, the Mobile Ads SDK and
 * AppPrefs at start, and supplies WorkManager's configuration on request. The adsEnabled flag
 * starts true and can be changed through setAdsEnabled.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import app.config.AppPrefs;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.FirebaseApp;

import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import java.util.Collection;

import k.p.c.g_2;

public final class App extends MultiDexApplication implements Configuration.Provider {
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
        FirebaseApp.initializeApp(this);
        Collection<FirebaseApp> collection = FirebaseApp.getApps(this);
        g_2.a(collection, "FirebaseApp.getApps(this)");
        // Persistence is enabled only when an app exists, because getInstance needs a default app.
        // It must be set before any other database use, which is why it happens here at start.
        if (!collection.isEmpty()) {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        }
        // The app id is read from the admob_app_id string resource.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        AppPrefs.INSTANCE.init(this);
    }

    /**
     * When nothing initialised WorkManager before its first use, WorkManager asks the Application
     * for its configuration. Work runs in this process, which is named after the package.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
