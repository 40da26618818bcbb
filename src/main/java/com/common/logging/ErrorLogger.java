package com.common.logging;

import com.crashlytics.android.Crashlytics;

/**
 * Logs a caught exception as a non-fatal error through the crash reporter.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
