package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.Callable;

/** Runs the main looper for tests whose work (Room, Glide, paging, files) runs on other threads. */
public final class MainLooper {
    private MainLooper() {}

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most), then once more. */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, () -> "");
    }

    /** The same; a timeout's message ends with the given state. */
    public static void await(Callable<Boolean> condition, Callable<String> state) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time " + state.call());
            idle();
            Thread.sleep(20);
        }
        idle();
    }
}
