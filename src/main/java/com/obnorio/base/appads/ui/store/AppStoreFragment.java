/*
 * Shows a list of app entries in a vertical RecyclerView with a banner ad above it. onCreate, or
 * onViewCreated if needed, makes an AppRepo. onViewCreated then either shows apps already held in
 * the apps field or sets a callback on the repo and asks it for entries; the callback stores the
 * list and calls showApps. onDestroyView releases the banner, unhooks and drops the repo and
 * clears the view cache. It keeps rootView and apps, so a view created again reuses both.
 */
package com.obnorio.base.appads.ui.store;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.logging.ErrorLogger;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;
import androidx.fragment.app.FragmentActivity;
import app.ads.banner.BannerAdManager;
import app.ads.db.AppRepo;
import app.ads.db.AppValidator;
import app.ads.model.AdConfig;
import app.store.ui.AppListAdapter;

import java.util.HashMap;
import java.util.List;

import k.p.c.g_2;

public final class AppStoreFragment extends Fragment {
    /**
     * Made anew for each created view, then released and set to null in onDestroyView.
     */
    public BannerAdManager adController;
    public AppRepo appLoader;
    /**
     * Null until the repo callback delivers a list. It survives view recreation, so a later
     * onViewCreated can show it without a new request.
     */
    public List<AdConfig> apps;
    /**
     * Inflated on the first onCreateView only; later calls return this same view tree with its
     * state.
     */
    public View rootView;
    /**
     * Maps a view id to the View found for it. A null result is stored too, but it is looked up
     * again next time because get returns null.
     */
    public HashMap viewCache;

    /**
     * An AppRepo is created only when an activity is present here. Otherwise appLoader stays null
     * until onViewCreated makes one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity it = getActivity();
        if (it != null) {
            g_2.a(it, "it");
            Application application = it.getApplication();
            g_2.a(application, "it.application");
            this.appLoader = new AppRepo(application);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (inflater == null) {
            g_2.a("inflater");
            throw null;
        }
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_app_store, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        if (rootView == null) {
            g_2.a("view");
            throw null;
        }
        final FragmentActivity activity = this.getActivity();
        // Without an activity, nothing is loaded and no banner is created.
        if (activity != null) {
            // onDestroyView drops the AppRepo, so a view created again gets a new one.
            if (this.appLoader == null) {
                this.appLoader = new AppRepo(activity.getApplication());
            }
            loadApps:
            {
                if (this.appLoader != null) {
                    final List<AdConfig> apps = this.apps;
                    if (apps != null) {
                        if (apps == null) {
                            g_2.a();
                            throw null;
                        }
                        // A non-empty list kept from an earlier view is shown at once. A null or
                        // empty list falls through to a fresh request.
                        if (!apps.isEmpty()) {
                            this.showApps();
                            break loadApps;
                        }
                    }
                    final AppRepo appLoader = this.appLoader;
                    if (appLoader == null) {
                        g_2.a();
                        throw null;
                    }
                    // The callback is set before getApps so that the result of that request
                    // reaches this fragment. It stores the list before calling showApps because
                    // showApps reads the field, and any exception is logged, not thrown.
                    appLoader.callback = new AppValidator() {
                        @Override
                        public void validateApps(final List<AdConfig> list) {
                            if (list == null) {
                                g_2.a("apps");
                                throw null;
                            }
                            try {
                                AppStoreFragment.this.apps = list;
                                AppStoreFragment.this.showApps();
                            }
                            catch (Exception ex) {
                                ErrorLogger.log(ex);
                            }
                        }
                    };
                    final AppRepo appLoader2 = this.appLoader;
                    if (appLoader2 == null) {
                        g_2.a();
                        throw null;
                    }
                    appLoader2.getApps(10);
                }
                else {
                    this.showApps();
                }
            }
            // By the time onViewCreated runs, getView returns the new view, so the cached lookup
            // finds the frame inside it.
            final FrameLayout frameLayout = (FrameLayout)this._$_findCachedViewById(R.id.adTop);
            g_2.a((Object)frameLayout, "adTop");
            this.adController = new BannerAdManager(activity, 30, frameLayout);
            final BannerAdManager adController = this.adController;
            if (adController == null) {
                g_2.a();
                throw null;
            }
            adController.requestAd(1);
        }
    }

    public void _$_clearFindViewByIdCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the cached View for id i, or finds it under getView and caches it. With no view it
     * returns null and caches nothing.
     */
    public View _$_findCachedViewById(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewById;
        if ((viewById = (View)this.viewCache.get(Integer.valueOf(i))) == null) {
            final View root = this.getView();
            if (root == null) {
                return null;
            }
            viewById = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), viewById);
        }
        return viewById;
    }

    @Override
    public void onDestroyView() {
        // marks the lifecycle callback as handled
        super.onDestroyView();
        // The banner is released, and the repo's callback is cleared so the repo no longer points
        // back into this fragment. The cache is cleared so it holds no Views from the destroyed
        // tree.
        final BannerAdManager adController = this.adController;
        if (adController != null) {
            adController.release();
        }
        this.adController = null;
        final AppRepo appLoader = this.appLoader;
        if (appLoader != null) {
            appLoader.callback = null;
        }
        this.appLoader = null;
        this._$_clearFindViewByIdCache();
    }

    /**
     * Builds a new adapter over the apps list and attaches it to the list view. It returns early
     * when there is no activity, no list, a destroyed or finishing activity, or no list view, and
     * any exception is logged.
     */
    public final void showApps() {
        try {
            final Activity it = this.getActivity();
            if (it == null || this.apps == null) {
                return;
            }
            g_2.a((Object)it, "it");
            if (it.isDestroyed() || it.isFinishing() || (RecyclerView)this._$_findCachedViewById(R.id.listApps) == null) {
                return;
            }
            final List<AdConfig> apps = this.apps;
            if (apps != null) {
                final AppListAdapter adapter = new AppListAdapter(it, 1, apps);
                ((RecyclerView)this._$_findCachedViewById(R.id.listApps)).setHasFixedSize(true);
                final RecyclerView listApps = (RecyclerView)this._$_findCachedViewById(R.id.listApps);
                g_2.a((Object)listApps, "listApps");
                listApps.setNestedScrollingEnabled(false);
                final RecyclerView listApps2 = (RecyclerView)this._$_findCachedViewById(R.id.listApps);
                g_2.a((Object)listApps2, "listApps");
                // Orientation 1 is vertical, and false means the items are not reversed.
                listApps2.setLayoutManager(new LinearLayoutManager(it, 1, false));
                final RecyclerView listApps3 = (RecyclerView)this._$_findCachedViewById(R.id.listApps);
                g_2.a((Object)listApps3, "listApps");
                listApps3.setAdapter(adapter);
                return;
            }
            g_2.a();
        }
        catch (Exception ex) {
            ErrorLogger.log(ex);
            return;
        }
        throw null;
    }
}
