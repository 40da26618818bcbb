package app.ads.banner

import android.graphics.drawable.Drawable
import b.c.a.t.j.c
import b.c.a.t.k.b_2

class DrawableTarget: c<Drawable?>(Int.MIN_VALUE, Int.MIN_VALUE) {

    // The loaded drawable itself is not used here
    override fun a(resource: Drawable, transition: b_2<in Drawable?>?) {
    }

    override fun c(drawable: Drawable?) { }
}
