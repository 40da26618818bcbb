package app.ads.banner

import android.view.View
import android.widget.FrameLayout
import app.ads.model.AdConfig
import b.h.b.b.h.a.ai

class AdClickListener(private val layout: FrameLayout, listener: BannerAdManager, private val ad: AdConfig): View.OnClickListener {
    override fun onClick(view: View) {
        val context = layout.context
        ai.f(context, ad.eventName)
        ai.c(context, ad.url)
    }
}
