package com.obnorio.base.appads;

import android.content.Context;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.db.AppDaoImpl;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.MainLooper;

/** Test support for the in-house ads: a fresh app database per test, and waiting on async work. */
public final class AdsTestSupport {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private AdsTestSupport() {
    }

    /** Drops the database singleton left by an earlier test, so this test's app gets its own. */
    public static void resetDb() throws Exception {
        Field field = AppDb.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDb old = (AppDb) field.get(null);
        if (old != null) {
            old.close();
        }
        field.set(null, null);
    }

    /**
     * Drops the WorkManager and the constraint trackers left by an earlier test, so that this test's
     * App sets up its own, which read this test's device.
     */
    public static void workManager(Context context) throws Exception {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Trackers.setInstance(null);
        WorkManager.getInstance(context);
    }

    /** A fresh database, opened and seeded from raw/apps (five apps). */
    public static AppDaoImpl seededDao(Context context) throws Exception {
        workManager(context);
        resetDb();
        AppDaoImpl dao = (AppDaoImpl) AppDb.Companion.getDatabase(context).appDao();
        await(() -> io(() -> dao.getTopApps(-1).size()) == 5);
        return dao;
    }

    /** Room refuses the main thread, which is the test thread here. */
    public static <T> T io(Callable<T> call) throws Exception {
        return IO.submit(call).get();
    }

    /** Runs the main looper until the check holds (10 s at most). */
    public static void await(Callable<Boolean> check) throws Exception {
        MainLooper.await(check);
    }
}
