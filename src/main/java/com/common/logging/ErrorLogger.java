package com.common.logging;

/**
 * Logs a caught exception as a non-fatal error through the crash reporter.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        b.d.a.a.a(throwable);
    }
}
