/*
 * Robolectric tests of BannerAdManager against a seeded in-house ad table. When online with a
 * network unit set, a network load that fails gives way to the in-house ad, whose view and click
 * are both counted. When offline, the in-house ad appears directly unless the manager was already
 * marked failed.
 */
package app.ads.banner;

import static com.obnorio.base.appads.AdsTestSupport.await;
import static com.obnorio.base.appads.AdsTestSupport.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.ads.db.AppDaoImpl;
import app.config.RemoteConfigHelper;
import com.obnorio.base.appads.AdsTestSupport;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    private FragmentActivity activity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    /**
     * The container is added to the window's content frame, so it is part of the activity's view
     * tree.
     */
    private FrameLayout container(FragmentActivity activity) {
        FrameLayout container = new FrameLayout(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(container);
        return container;
    }

    @Test
    public void failedNetworkBannerGivesWayToTheInHouseAdThatCountsViewsAndClicks() throws Exception {
        FragmentActivity activity = activity();
        AppDaoImpl dao = AdsTestSupport.seededDao(activity);
        // Idling the main looper lets the callbacks of the config fetch run before the banner is
        // built.
        RemoteConfigHelper.remoteConfig.fetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = container(activity);

        BannerAdManager banner = new BannerAdManager(activity, 10, container);
        banner.adUnitIds.put(0, activity.getString(R.string.admob_banner_main));
        banner.requestAd(null);

        // Asked first (ad_network 0, online); the stand-in serves no ad.
        assertNotNull(banner.adView);
        // await polls until the in-house row has been inflated into the container.
        await(() -> container.findViewById(R.id.textName) != null);
        assertEquals("Quick Notes", ((TextView) container.findViewById(R.id.textName)).getText().toString());
        assertEquals("Write down ideas in a tap.", ((TextView) container.findViewById(R.id.textDesc)).getText().toString());
        assertNull(container.findViewById(R.id.adMedia));
        // The impression is counted in the row's rank field, read through io().
        await(() -> io(() -> dao.getAppById("seed_notes")).rank == 1);

        // Clicking the banner's first child opens the store page by its market uri and counts the
        // click in retryCount.
        container.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.quicknotes", store.getDataString());
        await(() -> io(() -> dao.getAppById("seed_notes")).retryCount == 1);
    }

    @Test
    public void offlineTheInHouseAdShowsUnlessTheNetworkAdWasMarkedFailed() throws Exception {
        FragmentActivity activity = activity();
        AdsTestSupport.seededDao(activity);
        // With no active network, the device counts as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FrameLayout shown = container(activity);
        FrameLayout empty = container(activity);

        BannerAdManager banner = new BannerAdManager(activity, 30, shown);
        banner.adUnitIds.put(0, "unit");
        banner.requestAd(0);
        BannerAdManager failed = new BannerAdManager(activity, 30, empty);
        // Marks the network ad as failed before any request, so this manager shows nothing.
        failed.loadFailed = true;
        failed.requestAd(0);

        await(() -> shown.findViewById(R.id.adMedia) != null);
        // When offline, no network ad view is created at all.
        assertNull(banner.adView);
        assertEquals(0, empty.getChildCount());
    }
}
