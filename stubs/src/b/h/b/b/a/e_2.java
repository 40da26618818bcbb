// Stand-in for com.google.android.gms.ads.AdSize (play-services-ads, not served).
package b.h.b.b.a;

public final class e_2 {
    /** MEDIUM_RECTANGLE */
    public static final e_2 k = new e_2(300, 250);
    /** BANNER */
    public static final e_2 m = new e_2(320, 50);

    private final int width;
    private final int height;

    private e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
