/*
 * Shows a saved image file passed in under the "data" extra, with a zoomable full-screen preview
 * and buttons to share it or set it as wallpaper. onCreate reads the file from the saved state or
 * the launching intent and loads it with Glide. It then fills the action area with a PromoView and
 * the bottom area with a BannerAdManager, and onDestroy releases both. openImage opens the preview
 * overlay, and both back paths go through closeOverlayOrFinish, which closes an open overlay
 * before it finishes the activity.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ads.banner.BannerAdManager
import app.locale.LocaleActivity
import app.promo.PromoView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.common.logging.ErrorLogger
import com.github.chrisbanes.photoview.PhotoView
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import java.io.File

class SaveImageActivity : LocaleActivity() {
    /**
     * The transparent placeholder keeps the image views blank while Glide decodes the file.
     */
    private val requestOptions: RequestOptions = RequestOptions().placeholder(android.R.color.transparent)
    /**
     * The image being shown, kept across recreation by onSaveInstanceState under the same "data"
     * key the intent uses.
     */
    private var imageFile: File? = null
    private var interstitialAd: BannerAdManager? = null
    private var bannerAd: PromoView? = null

    /**
     * Click handler for the on-screen back button; it behaves the same as the system back key.
     */
    fun back(view: View) {
        closeOverlayOrFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_save_image)
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark))

        // A recreated activity takes the file from its saved state, so the intent is only read on
        // a fresh start.
        if (savedInstanceState != null) imageFile = savedInstanceState.getSerializable("data") as File
        else {
            val data = intent.getSerializableExtra("data")
            // With no file there is nothing to show, so the user gets a toast and the activity
            // finishes.
            if (data == null) {
                AppUtils.showToast(this, R.string.invalid_image)
                finish()
            } else imageFile = data as File
        }

        Glide.with(this).load(imageFile).apply(requestOptions).into(findViewById<View>(R.id.imageSave) as ImageView)

        // Views already in the action area are removed before the promo view is placed in it.
        findViewById<FrameLayout>(R.id.layoutAction).removeAllViews()
        bannerAd = PromoView(this, findViewById<FrameLayout>(R.id.layoutAction))
        bannerAd!!.show()

        interstitialAd = BannerAdManager(this, 10, findViewById<FrameLayout>(R.id.adBottom))
        // The first ad unit slot is set before requestAd, so the request uses this screen's banner
        // id.
        interstitialAd!!.adUnitIds[0] = getString(R.string.admob_banner_other)
        interstitialAd!!.requestAd()
    }

    override fun onDestroy() {
        // The ad manager is released, and the promo view's listener, container, callback and
        // activity references are cleared, so neither object keeps pointing at this destroyed
        // activity.
        if (interstitialAd != null) interstitialAd!!.release()
        interstitialAd = null
        val promo = bannerAd
        if (promo != null) {
            promo.listener = null
            promo.container?.removeAllViews()
            promo.container = null
            promo.appRepo.callback = null
            promo.activity = null
        }
        bannerAd = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The file is written before super, into the bundle that onCreate reads back on
        // recreation.
        outState.putSerializable("data", imageFile)

        super.onSaveInstanceState(outState)
    }

    fun openImage(view: View) {
        if (imageFile == null) return

        if (findViewById<View>(R.id.imageOverlay).visibility != View.VISIBLE) {
            findViewById<View>(R.id.imageOverlay).visibility = View.VISIBLE
        }

        // The overlay is a PhotoView, so the same file is loaded a second time into a zoomable
        // view that sits above the normal one.
        Glide.with(this).load(imageFile).apply(requestOptions).into(findViewById<View>(R.id.imageOverlay) as PhotoView)
    }

    fun share(view: View) {
        try {
            // The Elvis return leaves share without doing anything when no file is set. Any
            // failure while building or sending the intents is caught below and only logged.
            val uri = AppUtils.fileUri(this, imageFile ?: return)

            // The target depends on the id of the clicked button; any other id does nothing.
            when (view.id) {
                R.id.more -> AppUtils.shareImage(this, uri)
                R.id.wallpaper -> {
                    // ATTACH_DATA with an image type offers the image to other apps, for example
                    // to set it as wallpaper. The read grant lets the chosen app open the uri.
                    val intent = Intent(Intent.ACTION_ATTACH_DATA)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setDataAndType(uri, "image/*")
                    intent.putExtra("jpg", "image/*")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.set)), 1)
                }
                R.id.whatsapp -> AppUtils.shareImage(this, uri, "com.whatsapp")
                // Targets the katana package when AppUtils.isPackageInstalled returns true for it, otherwise the lite
                // package.
                R.id.facebook -> AppUtils.shareImage(this, uri, if (AppUtils.isPackageInstalled(this, "com.facebook.katana")) "com.facebook.katana" else "com.facebook.lite")
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    public override fun onBackPressed() {
        closeOverlayOrFinish()
    }

    // Hides the full-screen preview if shown, otherwise returns to the caller
    fun closeOverlayOrFinish() {
        if (findViewById<View>(R.id.imageOverlay).visibility != View.GONE) findViewById<View>(R.id.imageOverlay).visibility = View.GONE
        else {
            val intent = Intent()
            intent.putExtra("data", 0)
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
    }
}
