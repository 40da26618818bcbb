/*
 * Fills a given container with either a rating prompt or a grid of promoted apps. show chooses by
 * AppPrefs: with rating enabled it adds a RatingView wired to a PromoListener, otherwise loadApps
 * asks AppRepo for apps and showAppList builds a two-column RecyclerView backed by AppListAdapter.
 * Both paths make the container visible before adding their view, and each call adds a new child
 * rather than replacing an earlier one.
 */
package app.promo;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.db.AppRepo;
import app.ads.db.AppValidator;
import app.ads.model.AdConfig;
import app.config.AppPrefs;
import app.promo.feedback.PromoCallback;
import app.promo.feedback.RatingView;
import app.promo.list.AppListAdapter;

import com.common.logging.ErrorLogger;
import java.util.List;

import k.p.c.g_2;

public final class PromoView {
    public Activity activity;
    public ViewGroup root;
    /**
     * Replaced by each showAppList call.
     */
    public AppListAdapter adapter;
    public AppRepo repository;
    // Nothing sets it; the save screen clears it on destroy.
    public PromoCallback listener;

    /**
     * Both arguments must be non-null; a null one ends in an exception. The AppRepo is made here
     * from the activity's Application so loadApps can use it.
     */
    public PromoView(Activity pContext, ViewGroup pRoot) {
        if (pContext == null) {
            g_2.a("pContext");
            throw null;
        }
        if (pRoot == null) {
            g_2.a("root");
            throw null;
        }
        activity = pContext;
        root = pRoot;

        Application application = pContext.getApplication();
        g_2.a((Object) application, "pContext.application");
        repository = new AppRepo(application);
    }

    // The save screen reaches root and repository under these names.
    public final ViewGroup getContainer() {
        return root;
    }

    /**
     * A null container makes show, showAppList and dismiss skip their view work.
     */
    public final void setContainer(ViewGroup container) {
        root = container;
    }

    public final AppRepo getAppRepo() {
        return repository;
    }

    // Called once the rating prompt is done with: the promo area is hidden.
    public final void dismiss() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    public final void show() {
        // 200 shows the rating prompt, 100 the list of promoted apps
        int mode;
        if (AppPrefs.instance.isRateEnabled()) {
            mode = 200;
        } else {
            mode = 100;
        }

        // mode can only be 100 or 200, so every non-100 value takes the rating branch.
        if (mode != 100) {
            if (mode == 200) {
                Activity pContext = this.activity;
                // Without an activity nothing is shown.
                if (pContext == null) return;

                RatingView view = new RatingView(pContext);
                view.setListener(new PromoListener(this));

                // Makes the container visible only when it is not already.
                if (root != null) {
                    ViewGroup viewGroup = root;
                    if (viewGroup == null || !(viewGroup.getVisibility() == View.VISIBLE)) {
                        ViewGroup rt = root;
                        if (rt != null) {
                            rt.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Each call adds another RatingView; earlier ones stay in the container.
                ViewGroup rt = root;
                if (rt != null) {
                    rt.addView(view);
                }
            }
        } else {
            loadApps();
        }
    }

    /**
     * Replaces the repository's callback with one that passes the list to showAppList, then
     * requests apps with getApps(2); the list arrives through that callback. A null repository
     * ends in an exception.
     */
    public final void loadApps() {
        AppRepo repo = repository;
        if (repo == null) {
            g_2.b("appRepo");
            throw null;
        }
        repo.callback = new AppValidator() {
            @Override
            public void validateApps(List<AdConfig> apps) {
                // A null list ends in an exception instead of an empty grid.
                if (apps == null) {
                    g_2.a("apps");
                    throw null;
                }
                showAppList(apps);
            }
        };

        repo = repository;
        if (repo == null) {
            g_2.b("appRepo");
            throw null;
        }
        repo.getApps(2);
    }

    /**
     * Builds the grid only while the activity exists, is not destroyed or finishing, and the
     * container is set; any exception while building is logged, not thrown.
     */
    public final void showAppList(List<AdConfig> items) {
        try {
            if (activity == null) return;

            Activity current = activity;
            if (current == null) g_2.a();

            if (!current.isDestroyed()) {
                current = activity;
                if (current == null) g_2.a();

                if (!current.isFinishing()) {
                    if (root != null) {
                        ViewGroup rt = root;
                        if (rt == null) g_2.a();

                        if (!(rt.getVisibility() == View.VISIBLE)) {
                            rt = root;
                            if (rt == null) g_2.a();

                            rt.setVisibility(View.VISIBLE);
                        }

                        current = activity;
                        if (current == null) g_2.a();

                        RecyclerView recyclerView = new RecyclerView(current);

                        // -1 and -2 are LayoutParams MATCH_PARENT and WRAP_CONTENT: full width,
                        // height of the content.
                        int rcViewWidth = -1;
                        int rcViewHeight = -2;
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(rcViewWidth, rcViewHeight);
                        recyclerView.setLayoutParams(params);
                        int existing = 2;
                        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll effect.
                        recyclerView.setOverScrollMode(existing);
                        boolean flag = true;
                        // Tells RecyclerView that adapter changes do not alter its own size.
                        recyclerView.setHasFixedSize(flag);
                        current = activity;

                        existing = 2;
                        // Here 2 is the span count, giving two columns; it is unrelated to the
                        // overscroll value above.
                        GridLayoutManager layoutManager = new GridLayoutManager(current, existing);
                        recyclerView.setLayoutManager(layoutManager);
                        Activity host = activity;
                        if (host == null) g_2.a();

                        // The adapter keeps a reference to the given list; each call adds another
                        // RecyclerView to the container.
                        adapter = new AppListAdapter(host, items);
                        recyclerView.setAdapter(adapter);
                        ViewGroup container = root;
                        if (container == null) g_2.a();

                        container.addView(recyclerView);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }
}
