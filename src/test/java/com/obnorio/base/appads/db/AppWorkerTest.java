/*
 * Robolectric tests of the ads sync. AppWorker pages apps in by cpm and stores the new ones
 * through AppDaoImpl, and AppStatusCheck decides whether to enqueue that sync as the unique work
 * "work_appads_sync". Each test starts from AdsTestSupport.seededDao. It tells fetched rows from
 * seeded ones through fetchedIds, which keeps only rows whose timeout is not 1. WorkManager keeps
 * its work from one test to the next, so syncWork takes a snapshot of the enqueued ids and a test
 * compares snapshots instead of counting them.
 */
package com.obnorio.base.appads.db;

import static com.obnorio.base.appads.AdsTestSupport.await;
import static com.obnorio.base.appads.AdsTestSupport.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import app.ads.AppStatusCheck;
import app.ads.db.AppDaoImpl;
import app.ads.model.AdConfig;
import app.config.AppPrefs;
import com.obnorio.base.appads.AdsTestSupport;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.StandIns;
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppWorkerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the worker directly with empty input, no tags and a run-attempt count of 0. The
     * Runnable::run executor runs its tasks on the calling thread.
     */
    private AppWorker worker() {
        return new AppWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
    }

    private TreeSet<String> fetchedIds(AppDaoImpl dao) throws Exception {
        TreeSet<String> ids = new TreeSet<>();
        // getTopApps(-1) serves here as every stored row: the second test expects 8 from it, more
        // than the fetched rows alone.
        for (AdConfig app : io(() -> dao.getTopApps(-1))) {
            // Rows with timeout 1 are left out. In the second test, 8 rows minus the 3 fetched
            // ones leave 5 such rows, the seeded ones.
            if (app.timeout != 1) {
                ids.add(app.url);
            }
        }
        return ids;
    }

    /** Ids of the sync requests enqueued so far (WorkManager outlives a single test). */
    private Set<UUID> syncWork() throws Exception {
        Set<UUID> ids = new HashSet<>();
        // get() blocks until WorkManager answers. The ids include finished work, so a set that
        // gains an id shows a new enqueue.
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosForUniqueWork("work_appads_sync").get()) {
            ids.add(info.getId());
        }
        return ids;
    }

    private void statusCheck() throws Exception {
        // AppStatusCheck is handed to runBlocking as the coroutine body and runs to its end on the
        // io helper's thread.
        io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new AppStatusCheck(context)));
    }

    @Test
    public void theMainScreenSchedulesTheSyncThatStoresNewAppsFromFirestoreByCpm() throws Exception {
        StandIns.start(context);
        AppDaoImpl dao = AdsTestSupport.seededDao(context);
        // Already known by its package: not stored again.
        io(() -> {
            dao.insertApp(fetchedApp("known_music", "com.example.musicplayer"));
            return null;
        });

        // Past the start screen, the main screen sets up the ads: the status check finds too few
        // fetched apps and schedules the sync, which WorkManager runs in this process.
        AppPrefs.instance.setLangEnabled(false);
        AppPrefs.instance.setStartFlag(false);
        // setup() runs create, start and resume, so the main screen's ads setup and its status
        // check happen here. The sync then runs in this process and its rows arrive later, hence
        // the await below.
        Robolectric.buildActivity(MainActivity.class).setup();

        // Page one (cpm 90..60) holds this app itself, page two (50..30) one without a package.
        await(() -> fetchedIds(dao).size() == 5);
        // Five rows: known_music plus four remote apps. remote_music, whose package is already
        // stored, is not among them.
        assertEquals(new TreeSet<>(Arrays.asList("known_music", "remote_chess", "remote_collage",
                "remote_recipes", "remote_scanner")), fetchedIds(dao));
        // The stored row keeps the name in bannerId, the package in eventName, the icon file in
        // interId and the cpm in maxCount. Its cpm of 90 is the top of page one.
        AdConfig collage = io(() -> dao.getAppById("remote_collage"));
        assertEquals("Collage Maker", collage.bannerId);
        assertEquals("com.example.collagemaker", collage.eventName);
        assertEquals("app_collage_icon.png", collage.interId);
        assertEquals(Integer.valueOf(90), collage.maxCount);
    }

    @Test
    public void aFullPageReachingFourNewAppsDropsLowPriorityOnes() throws Exception {
        AppDaoImpl dao = AdsTestSupport.seededDao(context);
        io(() -> {
            AdConfig low = fetchedApp("clicked", "com.example.clicked");
            // retryCount 1 marks this row as demoted, the kind of low-priority row a full page
            // pushes out.
            low.retryCount = 1;
            dao.insertApp(low);
            return null;
        });
        AppWorker worker = worker();
        // One app stored from an earlier page: the three new ones of this page make four.
        worker.setProgress(1);

        // doWork is called directly rather than through WorkManager, so only this one run takes
        // place.
        io(worker::doWork);

        await(() -> fetchedIds(dao).contains("remote_scanner") && !fetchedIds(dao).contains("clicked"));
        // Waits a little longer so that any second page would have shown up before the set is
        // checked.
        Thread.sleep(200);
        // No second page, and the seeded apps stay.
        assertEquals(new TreeSet<>(Arrays.asList("remote_collage", "remote_music", "remote_scanner")), fetchedIds(dao));
        // 8 rows in all: the seeded ones stay, clicked is gone and the three new apps are in.
        assertEquals(8, (int) io(() -> dao.getTopApps(-1).size()));
    }

    @Test
    public void statusCheckSchedulesTheSyncOnlyWhenNeeded() throws Exception {
        AppDaoImpl dao = AdsTestSupport.seededDao(context);
        io(() -> {
            // Four fetched rows are enough for the status check to leave the sync unscheduled.
            for (int i = 0; i < 4; i++) {
                dao.insertApp(fetchedApp("f" + i, "com.example.f" + i));
            }
            return null;
        });

        Set<UUID> before = syncWork();
        statusCheck();
        // No new unique work: the snapshot matches the one taken before the check.
        assertEquals(before, syncWork());

        // The updateAds flag forces a sync even with enough fetched rows, and the check clears the
        // flag again.
        AppPrefs.instance.setUpdateAds(true);
        statusCheck();
        // Some id is missing from the earlier snapshot, so a new sync request was enqueued.
        assertFalse(before.containsAll(syncWork()));
        assertFalse(AppPrefs.instance.isUpdateAds());
    }

    /**
     * The id goes in url and the package in eventName. Every other field keeps AdConfig's default,
     * and fetchedIds counts such rows, as known_music in the first test shows.
     */
    static AdConfig fetchedApp(String id, String pkg) {
        AdConfig app = new AdConfig();
        app.url = id;
        app.eventName = pkg;
        return app;
    }
}
