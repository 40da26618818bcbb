// Stands in for the crash reporter's non-fatal logger (Crashlytics logException): logs to android.util.Log and keeps the last few in memory.
package b.d.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class a {

    private static final int KEPT = 50;
    private static final List<Throwable> RECORDED = new ArrayList<>();

    private a() {
    }

    /** Records a non-fatal exception; never throws. */
    public static void a(Throwable throwable) {
        Log.w("NonFatal", "non-fatal exception", throwable);
        synchronized (RECORDED) {
            if (RECORDED.size() == KEPT) {
                RECORDED.remove(0);
            }
            RECORDED.add(throwable);
        }
    }

    /** The exceptions recorded so far, oldest first. */
    public static List<Throwable> recorded() {
        synchronized (RECORDED) {
            return new ArrayList<>(RECORDED);
        }
    }
}
