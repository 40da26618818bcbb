/*
 * Fills a banner slot with either an AdMob AdView or the app's own ad built from an AdConfig.
 * requestAd chooses between them by adSize. For the app's own ad, loadNativeAd creates an AppRepo
 * whose callback, loadCallback, receives a candidate; it preloads the candidate's icon through
 * Glide and then goes through showAd to renderNativeAd, which inflates a layout into container.
 * activity, container, adView and nativeAd are kept between calls, so attachTo can move an
 * existing ad into a new container, and release drops everything except nativeAd.
 */
package app.ads.banner

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.common.logging.ErrorLogger
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import app.ads.db.AppRepo
import app.ads.db.AppValidator
import app.ads.model.AdConfig
import app.config.RemoteConfigHelper
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.fragment.app.FragmentActivity

/**
 * adType picks the layout and the banner size: 10 gives the small layout, 20 the medium layout,
 * and 30 the large layout with a media image and a MEDIUM_RECTANGLE AdView; any other value gives
 * the large layout and a BANNER size.
 */
class BannerAdManager(private var activity: FragmentActivity?, private val adType: Int) {

    private var fetcher: AppRepo?           = null
    @JvmField var container: ViewGroup?       = null
    @JvmField var adView: AdView? = null
    /**
     * Starts from remote config and is overwritten by requestAd(size); 0 means an AdMob banner,
     * any other value the app's own ad.
     */
    private var adSize: Int                 = RemoteConfigHelper.getInstance().getAdNetwork()
    private var nativeAd: AdConfig?         = null
    private var listener: BannerAdListener? = null
    /**
     * Key 0 holds the AdMob unit id; if it is missing or empty, requestAd returns without loading
     * anything.
     */
    @JvmField val adUnitIds: SparseArray<String> = SparseArray()
    /**
     * Both flags are read only when adSize is 0 and the network is down; either one set stops the
     * fallback to the app's own ad.
     */
    @JvmField var loadFailed                  = false
    @JvmField var forceLoadFailed             = false

    /**
     * A null app makes the repo be asked again with getApp(true). flag true shows the app at once
     * and caches it in nativeAd. Otherwise the icon is loaded first, and the app is shown only if
     * that load yields a drawable.
     */
    private val loadCallback = object: AppValidator() {
        override fun checkAppFlag(flag: Boolean, app: AdConfig?) {
            try {
                // After release sets activity to null, late repo results end here and do nothing.
                val context = activity ?: return

                if(app == null) {
                    fetcher?.getApp(true)
                } else if(flag) {
                    showAd(app.also { nativeAd = it })
                } else if(!context.isDestroyed && !context.isFinishing) {
                    // Show the ad only once its image has loaded
                    val loader =
                        AppUtils.glide(context.applicationContext).load(AppUtils.imageUrl(app.interId)).useUnlimitedSourceGeneratorsPool(true)
                    // Returning false lets Glide go on to deliver to DrawableTarget, which
                    // discards the image; the listener alone decides what happens.
                    loader.listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                            fetcher?.getApp(true)
                            return false
                        }

                        // A null drawable is handled like a failed load, so the repo is asked
                        // again instead of showing an ad without an icon.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            if(resource == null) {
                                fetcher?.getApp(true)
                            } else {
                                nativeAd = app
                                showAd(app)
                            }

                            return false
                        }

                    }).into(DrawableTarget())
                }
            } catch(error: Exception) {
                ErrorLogger.log(error)
            }
        }
    }

    /**
     * Sets container up front so a later render has somewhere to inflate into; with the other
     * constructor, attachTo supplies it.
     */
    constructor(activity: FragmentActivity?, adType: Int, viewGroup: ViewGroup) : this(activity, adType) {
        this.container = viewGroup
    }

    /**
     * The AdView's listener is cleared before destroy, and the repo callback is unhooked. Nulling
     * activity makes every later callback and render return early. nativeAd is not cleared.
     */
    fun release() {
        listener    = null
        fetcher?.callback = null
        container?.removeAllViews()

        if(adView != null) {
            adView?.setAdListener(null)
            adView?.destroy()
        }

        adView      = null
        container   = null
        activity    = null
    }

    /**
     * Each call builds a new AppRepo on the application, not the activity, and returns at once if
     * activity is already null.
     */
    fun loadNativeAd() {
        fetcher = AppRepo(activity?.application ?: return)
        fetcher?.callback = loadCallback
        fetcher?.getApp(true)
    }

    // Callers' names: load runs requestAd, and loadNativeAd(size) asks with that size.
    fun load() = requestAd()

    fun loadNativeAd(size: Int) = requestAd(size)

    /**
     * Does nothing once the activity is finishing or destroyed, or when there is no container.
     */
    fun renderNativeAd(ad: AdConfig) {
        val context = activity ?: return

        if(context.isDestroyed || context.isFinishing) {
            return
        }

        val container = container ?: return
        val layoutInflater    = LayoutInflater.from(container.context)
        val layoutId: Int     = when(adType) {
            10    -> R.layout.appads_small
            20    -> R.layout.appads_medium
            else  -> R.layout.appads_large
        }
        val adView: FrameLayout   = layoutInflater.inflate(layoutId, container, false) as FrameLayout
        // Clears whatever was shown before, including an AdView, so the findViewById lookups below
        // can only match views of the newly inflated layout.
        container.removeAllViews()
        container.addView(adView)

        val imageIcon: ImageView    = container.findViewById(R.id.imageIcon)
        val textName: TextView      = container.findViewById(R.id.textName)
        val textDesc: TextView      = container.findViewById(R.id.textDesc)
        val adMedia: ImageView?     = if(adType == 30) container.findViewById(R.id.adMedia) else null
        val buttonAction: Button    = container.findViewById(R.id.buttonAction)
        // bannerId fills the name and nativeId the description, as the fields stand.
        textName.text               = ad.bannerId
        textDesc.text               = ad.nativeId

        // Button text comes from adSource if it is set. Otherwise the open string is used when the
        // app named by eventName is installed; if neither applies, the layout's own text stays.
        if(!TextUtils.isEmpty(ad.adSource))
            buttonAction.text = ad.adSource
        else {
            if(!ad.eventName.isNullOrEmpty() && AppUtils.isPackageInstalled(container.context, ad.eventName.toString())) {
                buttonAction.text = container.context.getString(R.string.open)
            }
        }

        // The whole inflated layout is the click target, not only the button.
        adView.setOnClickListener(AdClickListener(adView, this, ad))

        val requestManager = AppUtils.glide(context)
        val loader = requestManager
            .load( AppUtils.imageModel(context, ad.timeout, ad.interId) )
        loader.into(imageIcon)

        if(adMedia != null) {
            AppUtils.glide(context).load( AppUtils.imageModel(context, ad.timeout, ad.screenName))
                .into(adMedia)
        }

        // Runs on every render, so re-showing the cached ad through attachTo records another view.
        AppUtils.recordAdView(container.context, ad.url)
    }

    /**
     * With size null, the current adSize is kept. For example, requestAd(0) while online with a
     * unit id builds an AdView; the same call offline with both flags false falls through to
     * loadNativeAd; requestAd(1) goes straight to loadNativeAd.
     */
    fun requestAd(size: Int? = null) {
        val context = activity ?: return
        if(size != null)
            adSize = size

        // 0 selects an AdMob banner, anything else the app's own native ad
        if(adSize == 0) {
            if (AppUtils.isNetworkAvailable(context)) {
                if(adUnitIds.get(0).isNullOrEmpty()) {
                    return
                }

                // The AdView is built on the application context and is not added to container
                // here; reattachAdView is what places it.
                adView = AdView(context.applicationContext).also {
                        it.adUnitId = adUnitIds[0]
                        it.setAdSize(when(adType) {
                            30 -> AdSize.MEDIUM_RECTANGLE
                            else -> AdSize.BANNER
                        })
                        it.setAdListener(AppCleanupTask(this))
                        val requestBuilder = AdRequest.Builder()
                        requestBuilder.addTestDevice("D5DFABB3693A93F024B2A32736522BF9")
                        it.loadAd(requestBuilder.build())
                    }
                return
            } else if(loadFailed || forceLoadFailed) {
                return
            }
        }

        loadNativeAd()
    }

    /**
     * A null ad or a destroyed activity skips rendering; exceptions from rendering are logged, not
     * thrown.
     */
    fun showAd(ad: AdConfig?) {
        try {
            val context = activity ?: return
            if (ad != null) {
                if(!context.isDestroyed) {
                    renderNativeAd(ad)
                    if(listener != null) {
                        return
                    }
                }
            }
        } catch(error: Exception) {
            ErrorLogger.log(error)
        }
    }

    /**
     * A null container ignores the whole call, leaving activity unchanged. With both an activity
     * and an AdView, the AdView is moved; otherwise a cached app ad is rendered again.
     */
    fun attachTo(container: ViewGroup?, activity: FragmentActivity?) {
        container ?: return
        this.container  = container
        this.activity   = activity
        val adView      = this.adView
        val nativeAd    = this.nativeAd

        if(activity != null && adView != null)
            reattachAdView()
        else if(nativeAd != null)
            showAd(nativeAd)
    }

    /**
     * A view can have only one parent, so the AdView is first removed from wherever it sits;
     * addView would throw otherwise. Any exception is logged.
     */
    fun reattachAdView() {
        try {
            container?.let { container ->
                val bannerAdView = adView
                if(bannerAdView != null) {
                    (bannerAdView.parent as ViewGroup?)?.removeAllViews()
                }
                container.run {
                    removeAllViews()
                    addView(adView)
                }
            }
        } catch(e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
