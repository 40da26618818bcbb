/*
 * Background job that refills the locally stored App rows from Firestore. Scheduler enqueues
 * AppWorker as unique one-time work that needs a network. doWork opens the database and checks two
 * DAO counts. When a refresh is due and the device is online, it calls loadApps with a query for
 * the four highest-cpm documents. loadApps hands the snapshot to FetchAppsLambda on an IO
 * coroutine, so rows are written after doWork has already returned success.
 */
package com.obnorio.base.appads.db;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkManager;

import app.ads.db.AppDao;
import app.ads.db.AppDaoImpl;
import app.ads.db.FetchAppsLambda;


import com.common.logging.ErrorLogger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import com.obnorio.base.appads.AppDb;

import com.obnorio.base.util.AppUtils;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppWorker extends Worker {
    /**
     * Companion and scheduler point to the same Scheduler instance, so either name enqueues the
     * same unique work.
     */
    public static final Scheduler Companion = new Scheduler(null);
    public static final Scheduler scheduler = Companion;

    // Fields
    public int progress;

    // Constructors
    public AppWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // Methods
    public final void setProgress(int i) {
        this.progress = i;
    }

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            Context context = getApplicationContext();
            AppDb db = AppDb.Companion.getDatabase(context);
            AppDao appDao = db.appDao();
            // A fetch runs when countNonSourceApps is below 4 or countLowPriorityApps is at least
            // 4; for example, counts of 2 and 0 fetch, while 6 and 1 skip.
            if (((AppDaoImpl) appDao).countNonSourceApps() < 4L || ((AppDaoImpl) db.appDao()).countLowPriorityApps() >= 4L) {
                if (AppUtils.isNetworkAvailable(context)) {
                    // Top apps by cpm
                    Query query = FirebaseFirestore.getInstance().collection(AppUtils.hiddenString("a__a")).orderBy("cpm", Query.Direction.DESCENDING).limit(4L);
                    loadApps(query);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Success is returned even after an exception or an offline skip, so WorkManager never
        // retries; only a later enqueue runs the job again.
        ListenableWorker.Result result = ListenableWorker.Result.success();
        return result;
    }

    public final void loadApps(Query query) {
        try {
            Task<QuerySnapshot> task = query.get();
            task.addOnSuccessListener(new FetchAppsCallback(this) {
                @Override
                public void onSuccess(QuerySnapshot querySnapshot) {
                    // The success listener runs on the main thread; the snapshot processing moves
                    // to a GlobalScope IO coroutine that is not tied to this worker's lifetime.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> {
                        new FetchAppsLambda(this, querySnapshot).run();
                        return Unit.INSTANCE;
                    });
                }
            });
            // Failures go to the shared ErrorListener, which does nothing, so a failed query
            // writes no rows.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, ErrorListener.instance);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // The success listener of loadApps, which the page handler reaches the worker through.
    public abstract static class FetchAppsCallback implements OnSuccessListener<QuerySnapshot> {
        public final AppWorker worker;

        public FetchAppsCallback(AppWorker worker) {
            this.worker = worker;
        }
    }

    public static final class Scheduler {
        public /* synthetic */ Scheduler(DefaultConstructorMarker marker) {
        }

        /**
         * schedule and loadApps both only call enqueue, so they behave the same.
         */
        public final void schedule(Context context) {
            enqueue(context);
        }

        public final void loadApps(Context context) {
            enqueue(context);
        }

        // Runs the worker once while connected, replacing any pending run.
        public final void enqueue(Context context) {
            Constraints.Builder builder = new Constraints.Builder();
            builder.setRequiredNetworkType(NetworkType.CONNECTED);
            Constraints constraints = builder.build();
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AppWorker.class);
            requestBuilder.setConstraints(constraints);
            WorkRequest request = requestBuilder.build();
            // With the unique name and REPLACE, a new call cancels any queued or running request
            // and starts this one, so at most one sync exists at a time.
            WorkManager.getInstance(context).enqueueUniqueWork("work_appads_sync", ExistingWorkPolicy.REPLACE, (OneTimeWorkRequest) request);
        }
    }
}
