/*
 * Tests InterstitialManager: when its network ad fails it falls back to the in-house AppAdsInter
 * screen, whose close button reaches the manager's AdHandler listener, and once an app's package
 * is installed it offers nothing. Each test seeds a fresh app database with
 * AdsTestSupport.seededDao and releases the manager at the end.
 */
package app.interstitial;

import static com.obnorio.base.appads.AdsTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.config.RemoteConfigHelper;
import com.obnorio.base.appads.AdsTestSupport;
import com.obnorio.base.appads.ui.inter.AppAdsInter;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() so the activity is created with AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    @Test
    public void failedNetworkAdFallsBackToTheInHouseScreenWhoseCloseReachesTheListener() throws Exception {
        AppCompatActivity activity = activity();
        AdsTestSupport.seededDao(activity);
        // Remote values are fetched and activated, and the main looper is run, before the manager
        // is built, so it sees them.
        RemoteConfigHelper.remoteConfig.fetchAndActivate();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialManager manager = new InterstitialManager(activity);
        // Ad unit 0 is mapped to the main interstitial id.
        manager.adUnitIds.put(0, activity.getString(R.string.admob_inter_main));
        int[] finished = {0};
        manager.listener = new AdHandler() {
            @Override
            public void onAdFinished() {
                // The listener counts each finish and at once asks for the next ad.
                finished[0]++;
                manager.loadAd();
            }
        };

        manager.loadAd();
        assertNotNull(manager.interstitialAd);
        await(manager::isLoaded);
        manager.show();

        // show() starts AppAdsInter for the seeded entry instead of a network ad, passing
        // seed_notes as "data".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppAdsInter.class.getName(), intent.getComponent().getClassName());
        assertEquals("seed_notes", intent.getStringExtra("data"));
        // Robolectric only records the started intent, so the screen is built from it by hand.
        AppAdsInter inter = Robolectric.buildActivity(AppAdsInter.class, intent).setup().get();
        await(() -> "Quick Notes".equals(((TextView) inter.findViewById(R.id.textName)).getText().toString()));
        assertEquals("Install", ((TextView) inter.findViewById(R.id.buttonAction)).getText().toString());

        inter.findViewById(R.id.imageClose).performClick();
        assertTrue(inter.isFinishing());
        // Closing finishes the screen and reaches onAdFinished exactly once, as the counter shows.
        await(() -> finished[0] == 1);
        manager.release();
    }

    @Test
    public void anInstalledAppIsNotOffered() throws Exception {
        AppCompatActivity activity = activity();
        AdsTestSupport.seededDao(activity);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quicknotes";
        // This is the package of the seeded seed_notes entry, now registered as installed.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        InterstitialManager manager = new InterstitialManager(activity);

        manager.fetchApps();
        await(() -> manager.repository != null);
        // When no app is chosen nothing observable changes, so a fixed pause lets the background
        // lookup end before idle() runs whatever it posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // No ad is ready, nothing is pending, and show() starts no activity.
        assertFalse(manager.isLoaded());
        assertNull(manager.pendingItem);
        manager.show();
        assertNull(shadowOf(activity).getNextStartedActivity());
        manager.release();
    }
}
