/*
 * Glide target at original size that throws the loaded drawable away, so a request can warm the
 * cache while its RequestListener acts on the result.
 */
package app.ads.banner

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class DrawableTarget: CustomTarget<Drawable?>(Int.MIN_VALUE, Int.MIN_VALUE) {

    // The loaded drawable itself is not used here
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
    }

    override fun onLoadCleared(drawable: Drawable?) { }
}
