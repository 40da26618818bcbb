/*
 * Failure listener for the Firestore query in AppWorker.loadApps; its one shared instance discards
 * every error.
 */
package com.obnorio.base.appads.db;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorListener implements OnFailureListener {
    public static final ErrorListener instance = new ErrorListener();

    @Override
    public final void onFailure(Exception exc) {
        // Failures are ignored.
    }
}
