/*
 * Picks and presents a full-screen ad for one activity: an AdMob interstitial or, as fallback, an
 * in-house app promotion fetched through AppRepo. adState from remote config chooses the path;
 * loadAd builds the AdMob ad or calls fetchApps, whose AppRepo reports an AdConfig to the
 * AppValidator callback, which may preload its image and store it as pendingItem. The shown flag
 * records readiness for both paths and is read through isLoaded or isShown. show prefers a loaded
 * AdMob ad, else launches AppAdsInter with a random request UUID, and the local broadcast receiver
 * matches that UUID to call the AdHandler. release detaches the listeners and unregisters the
 * receiver that the constructor registered.
 */
package app.interstitial;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import app.ads.db.AppRepo;
import app.ads.db.AppValidator;
import app.ads.model.AdConfig;
import app.config.RemoteConfigHelper;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.common.logging.ErrorLogger;
import com.obnorio.base.appads.ui.inter.AppAdsInter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;

import com.obnorio.base.util.AppUtils;
import java.io.Serializable;
import java.util.UUID;

import k.p.c.g_2;

public final class InterstitialManager {
    public final AppCompatActivity activity;
    /**
     * Random id put in the AppAdsInter launch intent; only an "event" broadcast carrying an equal
     * UUID reaches the listener.
     */
    public UUID requestId;
    /**
     * Readiness flag for both paths: set when an AdMob ad loads or an in-house app is accepted,
     * cleared on close, load failure or a rejected app.
     */
    public boolean shown;
    public AdHandler listener;
    public InterstitialAd interstitialAd;
    /**
     * Read once from remote config; only 0 uses AdMob, every other value goes to in-house apps.
     */
    public int adState;
    /**
     * Only key 0 is read, as the AdMob unit id; the constructor leaves the array empty, and an
     * absent or empty key 0 makes loadAd fall back to fetchApps.
     */
    public SparseArray<String> adUnitIds;
    public AppRepo repository;
    /**
     * Built once in the constructor and handed to each new AppRepo by fetchApps.
     */
    public AppValidator callback;
    /**
     * In-house app accepted by the callback; launchAdActivity does nothing while it is null.
     */
    public AdConfig pendingItem;
    public final BroadcastReceiver receiver;

    /**
     * Detaches the AdMob listener and the current repository's callback so late results no longer
     * reach this manager, then unregisters the broadcast receiver.
     */
    public final void release() {
        if (interstitialAd != null) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                ad.setAdListener(null);
            }
        }

        interstitialAd = null;
        listener = null;
        if (repository != null) {
            AppRepo repo = repository;
            if (repo == null) g_2.a();

            repo.callback = null;
        }

        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    public final void loadAd() {
        // Any adState other than 0, or AppUtils.isNetworkAvailable returning false, goes straight to in-house apps.
        if (adState != 0 || !AppUtils.isNetworkAvailable(activity)) {
            fetchApps();
        } else {
            // The first call builds the InterstitialAd with unit id key 0 and an
            // InterstitialListener; a missing id falls back to fetchApps and leaves interstitialAd
            // null.
            if (interstitialAd == null) {
                String unitId = adUnitIds.get(0);

                boolean missingUnitId;
                if (unitId != null && unitId.length() != 0) {
                    missingUnitId = false;
                } else {
                    missingUnitId = true;
                }

                if (missingUnitId) {
                    fetchApps();
                } else {
                    interstitialAd = new InterstitialAd(activity.getApplicationContext());
                    InterstitialAd created = interstitialAd;
                    if (created != null) {
                        created.setAdUnitId(adUnitIds.get(0));
                    }

                    created = interstitialAd;
                    if (created != null) {
                        created.setAdListener(new InterstitialListener(this));
                    }
                }
            } else {
                // With an ad already built, in-house apps are fetched as well and the existing ad
                // is asked to load again below.
                fetchApps();
            }

            // Reached on every adState 0 path; if interstitialAd stayed null because no unit id
            // was set, no request is made.
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("D5DFABB3693A93F024B2A32736522BF9");
            AdRequest request = builder.build();
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                ad.loadAd(request);
            }
        }

    }

    /**
     * Each call makes a fresh AppRepo, replacing the previous one, wires the shared callback to it
     * and asks getApp(true); the answer arrives later in callback.checkAppFlag.
     */
    public final void fetchApps() {
        Application app = activity.getApplication();
        g_2.a(app, "context.application");
        Application application = app;
        repository = new AppRepo(application);
        AppRepo repo = repository;
        if (repo == null) g_2.a();

        repo.callback = callback;
        repo = repository;
        if (repo == null) g_2.a();

        repo.getApp(true);
    }

    /**
     * Shows the AdMob ad only when adState is 0 and the ad reports isLoaded; otherwise, such as
     * adState 1 or an ad still loading, it launches the in-house screen, which needs pendingItem.
     */
    public final void show() {
        if (adState == 0) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                if (ad == null) g_2.a();

                InterstitialAd loadedAd = ad;
                boolean shouldShow = loadedAd.isLoaded();
                if (shouldShow) {
                    loadedAd = interstitialAd;
                    if (loadedAd == null) g_2.a();

                    loadedAd.show();
                    return;
                }
            }
        }

        this.launchAdActivity();
    }

    /**
     * Starts AppAdsInter with the item's url as "data", event 0 and a fresh UUID as "id";
     * FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    public final void launchAdActivity() {
        if (pendingItem != null) {
            AppCompatActivity host = activity;
            Intent intent = new Intent(host, AppAdsInter.class);
            AdConfig item = pendingItem;
            if (item == null) g_2.a();

            intent.putExtra("data", item.url);
            intent.putExtra("event", 0);
            // A new id for each launch means broadcasts tied to an earlier launch no longer match.
            requestId = UUID.randomUUID();
            intent.putExtra("id", requestId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }


    public InterstitialManager(AppCompatActivity pContext) {
        if (pContext == null) {
            g_2.a("context");
            throw null;
        } else {
            activity = pContext;
            // Read once here, so later remote config changes do not affect this manager.
            adState = RemoteConfigHelper.instance.getAdNetwork();
            adUnitIds = new SparseArray<>();
            // Local "event" receiver: calls the AdHandler only when the broadcast's "id" extra
            // equals requestId and a listener is set; an exception, such as an "id" extra that is
            // not a UUID, is logged instead of thrown.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context == null) {
                        g_2.a("context");
                        throw null;
                    } else if (intent == null) {
                        g_2.a("intent");
                        throw null;
                    } else {
                        try {
                            Serializable extra = intent.getSerializableExtra("id");
                            if (extra == null || requestId == null) return;

                            UUID receivedId = (UUID) extra;
                            if (receivedId.compareTo(requestId) != 0 || listener == null) return;

                            AdHandler handler = listener;
                            if (handler == null) g_2.a();

                            handler.onAdFinished();
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
            };
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
            BroadcastReceiver eventReceiver = receiver;
            IntentFilter filter = new IntentFilter("event");
            broadcastManager.registerReceiver(eventReceiver, filter);
            // AppRepo result handler. An item is accepted only if its eventName is non-empty and
            // that package is not installed, which sets pendingItem and shown; with fromServer
            // false the check waits until the item's image has loaded, with fromServer true it
            // runs at once.
            callback = new AppValidator() {
                @Override
                public void checkAppFlag(boolean fromServer, AdConfig item) {
                    try {
                        // A null item asks the current repository for another app.
                        if (item == null) {
                            if (repository != null) {
                                AppRepo appRepo = repository;
                                if (appRepo == null) g_2.a();

                                appRepo.getApp(true);
                            }

                        } else if (!fromServer) {


                            // Skips the image load once the activity is finishing or destroyed,
                            // leaving shown unchanged.
                            if (!(activity.isDestroyed() || activity.isFinishing())) {
                                Context applicationContext = activity.getApplicationContext();

                                String iconUrl = AppUtils.imageUrl(item.interId);
                                AppUtils.glide(applicationContext).load(iconUrl).useUnlimitedSourceGeneratorsPool(true).listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        // A failed image load asks for another app; returning
                                        // false lets Glide carry on with its usual failure
                                        // handling.
                                        if (repository != null) {
                                            AppRepo appRepo = repository;
                                            if (appRepo == null) g_2.a();

                                            appRepo.getApp(true);
                                        }

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        if ((Drawable) resource == null) {
                                            if (repository != null) {
                                                AppRepo appRepo = repository;
                                                if (appRepo == null) g_2.a();

                                                appRepo.getApp(true);
                                            }
                                        } else {
                                            String name = item.eventName;
                                            boolean condt;
                                            if (name != null && name.length() != 0) {
                                                condt = false;
                                            } else {
                                                condt = true;
                                            }

                                            // The item is kept only if its eventName is non-empty
                                            // and AppUtils.isPackageInstalled returns false for it.
                                            if (!condt && !AppUtils.isPackageInstalled(activity, item.eventName)) {
                                                // Goes through the static setter because this runs
                                                // inside the anonymous Glide listener.
                                                setPendingItem(InterstitialManager.this, item);
                                                shown = true;
                                                AdHandler currentListener = listener;
                                                return false;
                                            }

                                            // An empty eventName or an installed package rejects
                                            // the item without asking for another one.
                                            shown = false;
                                        }

                                        return false;
                                    }
                                }).into(new AdImageTarget());
                            }
                        } else {

                            // Server results skip the image preload and decide immediately on the
                            // same eventName and installed-package test.
                            String name = item.eventName;
                            boolean condt;
                            if (name != null && name.length() != 0) {
                                condt = false;
                            } else {
                                condt = true;
                            }

                            if (condt) {
                                shown = false;
                                return;
                            }

                            if (!AppUtils.isPackageInstalled(activity, item.eventName)) {
                                pendingItem = item;
                                shown = true;
                                AdHandler currentListener = listener;

                                return;
                            }

                            shown = false;
                        }
                    } catch (Exception exception) {
                    }
                }

            };
        }
    }


    // Callers read the ready flag under these names.
    public final boolean isLoaded() {
        return shown;
    }

    public final boolean isShown() {
        return shown;
    }

    /**
     * Plain setter for pendingItem, used from inside the Glide listener.
     */
    public static final void setPendingItem(InterstitialManager manager, AdConfig v) {
        manager.pendingItem = v;
    }
}
