package app.interstitial;

import android.graphics.drawable.Drawable;

import k.p.c.g_2;

/**
 * Takes the preloaded image only so the load completes. The drawable is not kept, a null one
 * throws, and errors are ignored.
 */
public final class AdImageTarget extends b.c.a.t.j.c {
    @Override
    public void a(Object resource, b.c.a.t.k.b_2 transition) {
        Object resourcez = resource;

        if ((Drawable) resourcez == null) {
            g_2.a("resource");
            throw null;
        }
    }

    @Override
    public void c(Drawable errorDrawable) {
    }

    public AdImageTarget() {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
