/*
 * Handles a tap on a rendered app ad. It takes the context from the ad's layout, opens the app
 * named by the ad's eventName, then records the click against the ad's url.
 */
package app.ads.banner

import android.view.View
import android.widget.FrameLayout
import app.ads.model.AdConfig
import com.obnorio.base.util.AppUtils

class AdClickListener(private val layout: FrameLayout, listener: BannerAdManager, private val ad: AdConfig): View.OnClickListener {
    override fun onClick(view: View) {
        val context = layout.context
        AppUtils.openApp(context, ad.eventName)
        AppUtils.recordAdClick(context, ad.url)
    }
}
