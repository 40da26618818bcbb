/*
 * Exit screen that lists other apps and shows a banner ad, with buttons to go back or to close the
 * activity. onCreate creates an AppRepo from the application. onViewCreated either asks that
 * repository for apps through a callback or, when apps are already held or no loader exists, fills
 * the list at once with populateAppList. The inflated root view and the apps list outlive view
 * recreation, so a returning user sees the held list. onDestroyView releases the banner, detaches
 * the callback and drops the loader, so at most the first view of an instance requests apps.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.banner.BannerAdManager;
import app.ads.db.AppRepo;
import app.ads.db.AppValidator;
import app.ads.model.AdConfig;
import app.store.ui.AppListAdapter;
import app.resources.ViewIds;

import com.common.logging.ErrorLogger;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.HashMap;
import java.util.List;

import k.p.c.g_2;

public final class ExitFragment extends Fragment {

    /**
     * Banner shown in the adTop frame; a new one is made for each view and released in
     * onDestroyView.
     */
    public BannerAdManager adBanner;
    /**
     * Set in onCreate and nulled in onDestroyView, so it exists only until the first view is
     * destroyed.
     */
    public AppRepo appsLoader;
    /**
     * Apps delivered by the loader callback; kept across view recreation and read by
     * populateAppList.
     */
    public List<AdConfig> apps;
    public HashMap _$_findViewCache;
    /**
     * Inflated once and returned by every later onCreateView call.
     */
    public View rootView;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            g_2.a("view");
            throw null;
        }
        ((Button) _$_findCachedViewById(ViewIds.buttonBack)).setOnClickListener(new ExitFragmentClickListener(0, this));
        ((Button) _$_findCachedViewById(ViewIds.buttonExit)).setOnClickListener(new ExitFragmentClickListener(1, this));
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // appsLoader stays null when onCreate(Bundle) had no activity.
            // populateAppList then runs with
            // apps, which returns early if apps is null.
            if (appsLoader != null) {
                List<AdConfig> apps2 = this.apps;
                // A request is made only when no apps are held; a held list is shown at once
                // without one.
                if (apps2 == null || apps2.isEmpty()) {
                    AppRepo appsLoader2 = this.appsLoader;
                    if (appsLoader2 == null) {
                        g_2.a();
                        throw null;
                    }
                    // The callback stores the list before populating, so a later view recreation
                    // can reuse it; an exception while building the list is logged rather than
                    // thrown.
                    appsLoader2.callback = new AppValidator() {
                        @Override
                        public void validateApps(List<AdConfig> list) {
                            if (list == null) {
                                g_2.a("apps");
                                throw null;
                            } else {
                                try {
                                    ExitFragment.this.apps = list;
                                    ExitFragment.this.populateAppList();
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }
                            }
                        }
                    };
                    AppRepo appsLoader3 = this.appsLoader;
                    if (appsLoader3 != null) {
                        // The callback is set before this call so that the result of this request
                        // reaches it.
                        appsLoader3.getApps(10);
                    } else {
                        g_2.a();
                        throw null;
                    }
                } else {
                    populateAppList();
                }
            } else {
                populateAppList();
            }
            FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.adTop);
            g_2.a((Object) frameLayout, "adTop");
            // A new banner is made for every view, because onDestroyView releases and drops the
            // previous one.
            this.adBanner = new BannerAdManager(activity, 30, frameLayout);
            BannerAdManager bannerAdManager = this.adBanner;
            if (bannerAdManager != null) {
                bannerAdManager.loadFailed = true;
                BannerAdManager bannerAdManager2 = this.adBanner;
                if (bannerAdManager2 != null) {
                    bannerAdManager2.requestAd(1);
                    return;
                } else {
                    g_2.a();
                    throw null;
                }
            } else {
                g_2.a();
                throw null;
            }
        }
    }

    /**
     * Does nothing until a list has arrived, and also skips the work when the activity is
     * destroyed or finishing or listApps is not found, which includes calls made while no view
     * exists. The list uses a vertical, non-reversed LinearLayoutManager with nested scrolling
     * off; any exception is logged and swallowed.
     */
    public final void populateAppList() {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                if (apps == null) {
                    return;
                }
                g_2.a((Object) activity, "it");
                if (!activity.isDestroyed()
                        && !activity.isFinishing()
                        && _$_findCachedViewById(ViewIds.listApps) != null) {
                    List<AdConfig> list = this.apps;
                    if (list != null) {
                        AppListAdapter appListAdapter = new AppListAdapter(activity, 1, list);
                        ((RecyclerView) _$_findCachedViewById(ViewIds.listApps)).setHasFixedSize(true);
                        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.listApps);
                        g_2.a((Object) recyclerView, "listApps");
                        recyclerView.setNestedScrollingEnabled(false);
                        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.listApps);
                        g_2.a((Object) recyclerView2, "listApps");
                        recyclerView2.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.listApps);
                        g_2.a((Object) recyclerView3, "listApps");
                        recyclerView3.setAdapter(appListAdapter);
                        return;
                    }
                    g_2.a();
                    throw null;
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Activity activity = getActivity();
        if (activity != null) {
            g_2.a((Object) activity, "it");
            Application application = activity.getApplication();
            g_2.a((Object) application, "it.application");
            // Created only when an activity is attached; otherwise appsLoader stays null for the
            // life of this instance.
            appsLoader = new AppRepo(application);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BannerAdManager bannerAdManager = adBanner;
        if (bannerAdManager != null) {
            // Releases the banner of the view being destroyed; onViewCreated makes a new one for
            // the next view.
            bannerAdManager.release();
        }
        adBanner = null;
        AppRepo appRepo = appsLoader;
        if (appRepo != null) {
            // After the callback is detached, a result that arrives later no longer reaches this
            // fragment through it.
            appRepo.callback = null;
        }
        appsLoader = null;
        // Cached views belong to the view being torn down, so the cache is emptied before the next
        // lookup.
        clearViewCache();
    }

    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns null without caching anything when getView() is null, so lookups made before the
     * view exists store no entries.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            g_2.a("inflater");
            throw null;
        } else if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_exit, viewGroup, false);
        }
        return rootView;
    }
}
