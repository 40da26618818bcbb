/*
 * Covers the in-house apps database: seeding from raw/apps in the language chosen in AppPrefs,
 * reseeding plus a sync request when that language changes, the DAO's ordering, counts and
 * deletions, and the demotion recordAdView applies after repeated views. Each test starts from a
 * fresh database via seededDao, every DAO call goes through io(), and every wait goes through
 * await.
 */
package com.obnorio.base.appads;

import static com.obnorio.base.appads.AdsTestSupport.await;
import static com.obnorio.base.appads.AdsTestSupport.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.work.WorkManager;

import com.obnorio.base.util.AppUtils;
import java.util.ArrayList;
import java.util.List;

import app.ads.db.AppDaoImpl;
import app.ads.model.AdConfig;
import app.config.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDbTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstUseSeedsTheAppsInTheChosenLanguage() throws Exception {
        // The language is set before seeding, so the first fill already uses French.
        AppPrefs.instance.setLanguage("fr");
        AppDaoImpl dao = AdsTestSupport.seededDao(context);

        AdConfig notes = io(() -> dao.getAppById("seed_notes"));
        assertEquals("Notes Rapides", notes.bannerId);
        assertEquals("Notez vos idées en un instant.", notes.nativeId);
        assertEquals("com.example.quicknotes", notes.eventName);
        assertEquals("app_notes_icon", notes.interId);
        assertEquals("app_notes_cover", notes.screenName);
        assertEquals("tools", notes.adLabel);
        assertEquals(Integer.valueOf(5), notes.maxCount);
        assertEquals(Integer.valueOf(1), notes.timeout);
        // French gives a name only: both are needed, so the entry stays English.
        assertEquals("Block Puzzle", io(() -> dao.getAppById("seed_puzzle")).bannerId);
        AdConfig torch = io(() -> dao.getAppById("seed_torch"));
        assertEquals("Bright Torch", torch.bannerId);
        // An entry with no category stores null in adLabel.
        assertNull(torch.adLabel);
    }

    @Test
    public void languageChoiceReseedsTheTable() throws Exception {
        AppDaoImpl dao = AdsTestSupport.seededDao(context);
        assertEquals("Quick Notes", io(() -> dao.getAppById("seed_notes")).bannerId);

        AppPrefs.instance.setLanguage("es");
        // init() refills the table in the new language and also queues the unique work
        // "work_appads_sync".
        AppDb.Companion.init(context);
        // The table is emptied before it is filled again, so the row may be missing for a while.
        await(() -> {
            AdConfig notes = io(() -> dao.getAppById("seed_notes"));
            return notes != null && "Notas Rápidas".equals(notes.bannerId);
        });
        // The refresh also asks for a sync with the server.
        await(() -> !WorkManager.getInstance(context).getWorkInfosForUniqueWork("work_appads_sync").get().isEmpty());
    }

    @Test
    public void daoQueriesOrderCountUpdateAndDelete() throws Exception {
        AppDaoImpl dao = AdsTestSupport.seededDao(context);
        io(() -> {
            // These calls give seed_weather 3 views, demote seed_notes to priority 1, and add two
            // fetched rows: f_low with cpm 9 and one demotion, and f_top with cpm 7 and none.
            dao.updateViews(3, "seed_weather");
            dao.updateViewsAndPriority("seed_notes", 0, 1);
            dao.insertApp(fetched("f_low", "com.example.low", 9, 1));
            dao.insertApp(fetched("f_top", "com.example.top", 7, 0));
            return null;
        });

        // Lowest priority first, then most views.
        List<String> ids = new ArrayList<>();
        for (AdConfig app : io(() -> dao.getTopApps(10))) {
            ids.add(app.url);
        }
        assertEquals("seed_weather", ids.get(0));
        // Five seeded rows plus two fetched ones make 7, and since the lowest priority sorts
        // first, the demoted seed_notes falls back to index 5.
        assertEquals(7, ids.size());
        assertEquals("seed_notes", ids.get(5));
        // The argument caps the count, and -1, as seededDao uses it, returns every row.
        assertEquals(2, (int) io(() -> dao.getTopApps(2).size()));
        // Seeded rows by priority, then cpm; fetched rows likewise.
        assertEquals("seed_weather", io(dao::getTopSourceApp).url);
        // f_top beats f_low because its priority 0 comes before 1, even though its cpm 7 is below
        // 9.
        assertEquals("f_top", io(dao::getTopNonSourceApp).url);
        assertEquals("f_low", io(() -> dao.getAppByUri("com.example.low")).url);
        assertEquals(2, (int) io(dao::countNonSourceApps));
        // Only f_low counts as low priority, because seed_notes, though demoted, is a seeded row.
        assertEquals(1, (int) io(dao::countLowPriorityApps));

        io(() -> {
            dao.deleteLowPriorityApps();
            return null;
        });
        assertNull(io(() -> dao.getAppById("f_low")));
        // A demoted seeded row is not a fetched one, so it stays.
        assertEquals(Integer.valueOf(1), io(() -> dao.getAppById("seed_notes")).retryCount);

        io(() -> {
            dao.deleteAllApps();
            return null;
        });
        // deleteAllApps empties the table, seeded rows included.
        assertEquals(0, (int) io(() -> dao.getTopApps(-1).size()));
    }

    @Test
    public void viewsDemoteAnAppSeenMoreThanTwice() throws Exception {
        AppDaoImpl dao = AdsTestSupport.seededDao(context);
        for (int i = 1; i <= 2; i++) {
            AppUtils.recordAdView(context, "seed_torch");
            // The lambda can only capture an effectively final variable, so each pass copies the
            // loop counter.
            int views = i;
            // Each of the first two views raises rank by one.
            await(() -> io(() -> dao.getAppById("seed_torch")).rank == views);
        }
        AppUtils.recordAdView(context, "seed_torch");
        // The third view demotes seed_torch: retryCount becomes 1 and rank drops back to 0.
        await(() -> io(() -> dao.getAppById("seed_torch")).retryCount == 1);
        assertEquals(Integer.valueOf(0), io(() -> dao.getAppById("seed_torch")).rank);
    }

    /**
     * Builds a fetched row: the id goes into url and bannerId, the package into eventName, cpm
     * into maxCount and demotions into retryCount.
     */
    static AdConfig fetched(String id, String pkg, int cpm, int demotions) {
        AdConfig app = new AdConfig();
        app.url = id;
        app.bannerId = id;
        app.eventName = pkg;
        app.maxCount = cpm;
        app.retryCount = demotions;
        return app;
    }
}
