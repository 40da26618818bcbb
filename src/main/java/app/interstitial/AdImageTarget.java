/*
 * Glide target for the in-house ad image that keeps nothing; it gives the load a destination,
 * while the RequestListener in InterstitialManager acts on the result.
 */
package app.interstitial;

import android.graphics.drawable.Drawable;

import k.p.c.g_2;

public final class AdImageTarget extends com.bumptech.glide.request.target.CustomTarget {
    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        Object resourcez = resource;

        if ((Drawable) resourcez == null) {
            g_2.a("resource");
            throw null;
        }
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
    }

    public AdImageTarget() {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is fetched at full size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
