/*
 * Robolectric tests of MainActivity's bottom-bar navigation after the language choice has been
 * skipped. They check which destination each tab opens, that the checked menu item and the top ad
 * follow it, that back walks the visited tabs, and that back from frames lands on an exit screen
 * that swallows further backs. Each test makes its own activity through Shell.launch, where false
 * means the start screen is already passed. The interstitial tests set the counter in the AppPrefs
 * singleton before acting, so earlier steps cannot skew the counts.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main;

import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.destination;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.launch;
import static com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.Shell.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Environment;
import android.view.View;

import app.config.AppPrefs;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsFramesWithChannelTopicAndTopAd() {
        // With the start flag cleared the start screen is skipped, so frames is the first
        // destination and its tab starts out checked.
        MainActivity activity = launch(false);

        assertEquals(R.id.framesFragment, destination(activity));
        BottomNavigationView bar = activity.findViewById(R.id.bottomNavigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getMenu().findItem(R.id.action_frames).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adTop).getVisibility());
        // The channel with id "notification" must already exist after launch; if it were missing,
        // getNotificationChannel would give null and the next line would fail with a
        // NullPointerException.
        NotificationChannel channel = activity.getSystemService(NotificationManager.class).getNotificationChannel("notification");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // The activity subscribes to a messaging topic named after its own package name.
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains(activity.getPackageName()));
        // Launch must also have initialized the default FirebaseApp, or getApps would return an
        // empty list.
        assertFalse(FirebaseApp.getApps(activity).isEmpty());
    }

    @Test
    public void tabsSwitchScreensCheckTheirItemAndHideTheTopAd() {
        MainActivity activity = launch(false);
        BottomNavigationView bar = activity.findViewById(R.id.bottomNavigation);

        // tap clicks the menu item's view and then idles the looper, so the destination is read
        // only after navigation has settled.
        tap(activity, R.id.action_help);
        assertEquals(R.id.helpFragment, destination(activity));
        assertTrue(bar.getMenu().findItem(R.id.action_help).isChecked());
        // The top ad is hidden on the help tab, in contrast to frames, where the first test shows
        // it.
        assertEquals(View.GONE, activity.findViewById(R.id.adTop).getVisibility());

        tap(activity, R.id.action_apps);
        assertEquals(R.id.appStoreFragment, destination(activity));
        assertTrue(bar.getMenu().findItem(R.id.action_apps).isChecked());

        // Back walks the visited tabs, and the checked item follows.
        activity.onBackPressed();
        // Back navigation finishes on the main looper, so the looper is idled before the
        // destination is read.
        Shell.idle();
        assertEquals(R.id.helpFragment, destination(activity));
        assertTrue(bar.getMenu().findItem(R.id.action_help).isChecked());
    }

    @Test
    public void galleryShowsTheTopAdOnlyWhenTheAppFolderHasPictures() throws Exception {
        MainActivity activity = launch(false);
        tap(activity, R.id.action_image);
        assertEquals(R.id.galleryFragment, destination(activity));
        // The app's picture folder is still empty, so the gallery hides the top ad.
        assertEquals(View.GONE, activity.findViewById(R.id.adTop).getVisibility());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        // The folder does not exist in a fresh sandbox, so it is created before the file is placed
        // in it.
        folder.mkdirs();
        new File(folder, "saved.png").createNewFile();
        // The test leaves the gallery and re-enters it so the folder check runs again and sees the
        // new file.
        tap(activity, R.id.action_frames);
        tap(activity, R.id.action_image);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adTop).getVisibility());
    }

    @Test
    public void backFromFramesOpensExitWhereBackIsSwallowed() {
        MainActivity activity = launch(false);
        // Back on frames opens the exit screen instead of closing, and the bottom bar is hidden
        // there.
        activity.onBackPressed();
        Shell.idle();
        assertEquals(R.id.exitFragment, destination(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigation).getVisibility());

        // A second back leaves the exit screen in place and does not finish the activity.
        activity.onBackPressed();
        Shell.idle();
        assertEquals(R.id.exitFragment, destination(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void interstitialPacingCountsBelowTheThresholds() {
        MainActivity activity = launch(false);
        // Below the tab threshold (3) a tab switch only counts; reselecting the tab does nothing.
        AppPrefs.instance.setCountInter(0);
        tap(activity, R.id.action_help);
        assertEquals(1, AppPrefs.instance.getCountInter());
        // Navigating to the destination that is already current does not count as a tab switch.
        activity.navigateTo(R.id.helpFragment);
        assertEquals(1, AppPrefs.instance.getCountInter());
        // Below the back threshold (2) back from frames counts and still opens the exit screen.
        tap(activity, R.id.action_frames);
        AppPrefs.instance.setCountInter(1);
        activity.onBackPressed();
        Shell.idle();
        assertEquals(2, AppPrefs.instance.getCountInter());
        assertEquals(R.id.exitFragment, destination(activity));
    }

    @Test
    public void noInterstitialIsCountedBeforeTheAdsAreSetUp() {
        // The start screen is still due here, so the ads are not set up yet, and a direct call
        // leaves the counter at 0.
        MainActivity activity = launch(true);
        AppPrefs.instance.setCountInter(0);
        activity.showInterstitialIfNeeded();
        assertEquals(0, AppPrefs.instance.getCountInter());
    }
}
