// Stand-in for com.google.android.gms.ads.AdSize (play-services-ads, not served).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Unlike the SDK's AdSize, no getter reads these sizes.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
