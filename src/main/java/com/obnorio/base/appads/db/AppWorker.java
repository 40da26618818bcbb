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
import androidx.work.impl.WorkManagerImpl;

import app.ads.db.AppDao;
import app.ads.db.AppDaoImpl;
import app.ads.db.FetchAppsLambda;

import b.h.b.b.h.a.ai;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import com.obnorio.base.appads.AppDb;

import d.a.n0;
import d.a.w0;

import i.a.a.a.p.b.o;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One-off job that refills stored app ads from Firestore.
 */
public final class AppWorker extends Worker {
    public static final Scheduler Companion = new Scheduler(null);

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
            // A fetch happens only when fewer than 4 non-source apps are stored or at least 4
            // low-priority ones are. The query limit of 4 matches these thresholds.
            if (((AppDaoImpl) appDao).countNonSourceApps() < 4L || ((AppDaoImpl) db.appDao()).countLowPriorityApps() >= 4L) {
                Context context2 = getApplicationContext();
                if (ai.d(context2)) {
                    // Top apps by cpm
                    Query query = FirebaseFirestore.getInstance().a(ai.d("a__a")).orderBy("cpm", Query.Direction.DESCENDING).limit(4L);
                    loadApps(query);
                }
            }
        } catch (Exception e) {
            // Errors are passed on and the work still returns success, so WorkManager never
            // retries this run.
            b.d.a.a.a(e);
        }
        ListenableWorker.Result.Success result = new ListenableWorker.Result.Success(Data.EMPTY);
        return result;
    }

    public final void loadApps(Query query) {
        try {
            // get() is asynchronous, and doWork returns before the snapshot arrives. Success does
            // not mean any rows were written.
            Task<QuerySnapshot> task = query.get();
            task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot querySnapshot) {
                    o.b(w0.f, n0.b, null, new FetchAppsLambda(this, querySnapshot, null), 2, null);
                }
            });
            // Query failures are delivered on the main thread to a listener that drops them.
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, ErrorListener.instance);
        } catch (Exception e) {
            b.d.a.a.a(e);
        }
    }

    public static final class Scheduler {
        public /* synthetic */ Scheduler(DefaultConstructorMarker marker) {
        }

        // Runs the worker once while connected, replacing any pending run.
        public final void enqueue(Context context) {
            Constraints.Builder builder = new Constraints.Builder();
            builder.mRequiredNetworkType = NetworkType.CONNECTED;
            Constraints constraints = new Constraints(builder);
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(AppWorker.class);
            requestBuilder.mWorkSpec.constraints = constraints;
            WorkRequest request = requestBuilder.build();
            // REPLACE also cancels a run of this unique name that is already executing.
            WorkManagerImpl.getInstance(context).enqueueUniqueWork("work_appads_sync", ExistingWorkPolicy.REPLACE, (OneTimeWorkRequest) request);
        }
    }
}
