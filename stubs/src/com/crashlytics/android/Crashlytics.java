// Stands in for the crash reporter's non-fatal logger (Crashlytics logException): logs to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    /** Records a non-fatal exception; never throws. */
    public static void logException(Throwable throwable) {
        Log.w("NonFatal", "non-fatal exception", throwable);
    }
}
