/*
 * Hosts the photo frame editor. The user picks a photo from the gallery or the camera, and camera
 * shots go through CropActivity before the photo is drawn into a CollageView. A frame, gradient or
 * downloaded asset fills the background ImageView, and stickers and text go onto a StickerView
 * layer. The horizontal option list goes through onOptionClick, which checks storage permission
 * and then dispatches on the option's type string in onOptionSelected; the frame, gradient and
 * sticker panels are all inflated into the shared layoutOption container. Child activities report
 * back through onActivityResult by request code (1 gallery, 2 camera, 3 crop, 4 text, 10 save),
 * and permission prompts go through requestPermission and onRequestPermissionsResult via the
 * single permissionHelper field. A shared action counter in AppPrefs is raised by many actions and
 * by onStart, and showSeekBarsOrAd uses it to decide when the interstitial appears.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.asset.download.AssetCallback
import app.asset.download.AssetListFragment
import app.frame.adapter.AssetListener
import app.frame.adapter.TabPagerAdapter
import app.frame.loader.AssetTabsLoader
import app.frame.model.FrameInfo
import app.frame.model.ItemInfo as GradientInfo
import app.frame.model.LabelInfo
import app.config.AppPrefs
import app.config.SettingsDialogClickListener
import app.editor.touch.ImageTouchListener
import app.frame.loader.EditorCallback
import app.editor.ui.EditorListener
import app.editor.model.EditorOption
import app.editor.ui.OptionAdapter
import app.editor.ui.OptionListener
import app.graphics.model.TextSettings
import app.graphics.effects.OptionTextStyler
import app.graphics.effects.ResizeTransformation
import app.interstitial.InterstitialManager
import app.ads.banner.BannerAdManager
import app.locale.LocaleActivity
import app.resources.ViewIds
import app.sticker.DrawableSticker
import app.sticker.StickerTextPainter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.common.logging.ErrorLogger
import com.google.android.material.tabs.TabLayout
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.master.permissionhelper.PermissionHelper
import app.interstitial.AdHandler
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.image.CollageView
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.gallery.controller.GalleryActivity
import com.obnorio.stickerview.StickerView
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

class EditorActivity : LocaleActivity(), AssetListener, OptionListener, AssetCallback, RequestListener<Drawable>,
    View.OnTouchListener {

    /**
     * Selected label item: a frame for the background (via onAssetDownload) or a sticker (via
     * onAssetRemoved). Saved under "data" across recreation.
     */
    var assetModel: LabelInfo? = null
    /**
     * Frame category whose key k locates downloaded frame files and is copied into frame list
     * fragments. Saved under "mode"; while it is null, no frame is shown and no asset list panel
     * opens.
     */
    var frameInfo: FrameInfo? = null
    /**
     * Threshold handed to showSeekBarsOrAd after an asset is picked.
     */
    val requestCodeBase = 2
    /**
     * Type of the last option handled by onOptionSelected. Choosing the same panel type again
     * toggles the panel instead of rebuilding it.
     */
    var currentMode = ""
    /**
     * Current picture source: a Uri from the gallery or crop screen, or the drawable id, file path
     * or URL of a frame set by onAssetDownload. Null means nothing has been chosen yet, which
     * makes cancelled results reopen the photo dialog.
     */
    var selectedUri: Any? = null
    /**
     * Output Uri of the last camera capture, read when request code 2 returns.
     */
    var cameraUri: Uri? = null
    var interstitialAd: InterstitialManager? = null
    var bannerAd: BannerAdManager? = null
    /**
     * Created on first read of the interstitial getter and released in onDestroy.
     */
    var bottomBannerAd: BannerAdManager? = null
    /**
     * Created on first use by findViewCached.
     */
    var viewCache: HashMap<Int, View>? = null
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; used for the
     * delayed interstitial.
     */
    val handler = Handler()
    /**
     * True while a tutorial view is on screen, so onStart does not start a second one.
     */
    var isTutorialShown = false
    /**
     * Kept so onDestroy can detach the loader from its query.
     */
    var assetTabsLoader: AssetTabsLoader? = null
    /**
     * Helper from the most recent requestPermission call; onRequestPermissionsResult only answers
     * its request code.
     */
    var permissionHelper: PermissionHelper? = null


    /**
     * Launches the system camera with EXTRA_OUTPUT pointing at a new temp file, using request code
     * 2; onActivityResult then forwards cameraUri to CropActivity. If no camera app resolves, no
     * file can be made or anything throws, cameraUri ends up null, and a later code 2 result
     * starts nothing. The action counter is raised and the option panel hidden in every case.
     */
    fun cropImage() {
        var uri: Uri? = null
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (intent.resolveActivity(packageManager) != null) {
                val imageFile = AppUtils.newTempImageFile(this)
                if (imageFile != null) {
                    uri = AppUtils.fileUri(this, imageFile)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    startActivityForResult(intent, 2)
                } else {
                    AppUtils.showToast(this, R.string.camera_error)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

        cameraUri = uri
        AppPrefs.instance.increaseActionCount()
        findViewById<FrameLayout>(ViewIds.layoutOption).visibility = View.GONE
    }

    /**
     * Starts GalleryActivity for request code 1; the picked Uri comes back under the "data" extra.
     * Like cropImage, it counts as one action and closes any open option panel.
     */
    fun openGallery() {
        val intent = Intent(this, GalleryActivity::class.java)
        startActivityForResult(intent, 1)

        AppPrefs.instance.increaseActionCount()
        val v = findViewById<View>(ViewIds.layoutOption)
        if (v.visibility != View.GONE) {
            findViewById<View>(ViewIds.layoutOption).visibility = View.GONE
        }
    }

    /**
     * Asks for the photo source in a dialog that cannot be cancelled. Gallery maps to
     * DialogButtonListener action 0 and camera to action 1, and each of these goes through
     * requestPermission before opening its source. Any failure to build or show the dialog is
     * swallowed.
     */
    fun showPhotoDialog() {
        try {

            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            builder.setCancelable(false)
            builder.setMessage(getString(R.string.select_photo))
            builder.setPositiveButton(R.string.gallery, DialogButtonListener(0, this))
            builder.setNegativeButton(R.string.camera, DialogButtonListener(1, this))
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
        }

    }


    /**
     * Takes a View parameter so it can serve as a click handler; it only opens the exit
     * confirmation.
     */
    fun exit(view: View) {
        showExitDialog()
    }

    /**
     * On OK, showSeekBarsOrAd runs before finish, so an interstitial may still appear as the
     * editor closes. Cancel only dismisses the dialog.
     */
    fun showExitDialog() {


        try {
            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
            builder.setCancelable(false)
            builder.setMessage(getString(R.string.exit_edit))
            builder.setPositiveButton(
                android.R.string.ok
            ) { _, _ ->
                showSeekBarsOrAd()
                finish()
            }
            builder.setNegativeButton(android.R.string.cancel, null)
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
        }

    }

    /**
     * Only RESULT_OK results are dispatched. Codes 2 and 10 return right after their own work.
     * Codes 1, 3 and 4 fall through to showSeekBarsOrAd, unless their block throws, in which case
     * the error is logged and the ad step is skipped. Unknown codes return. Any result that is not
     * OK, such as backing out of the gallery, reopens the photo dialog while no picture source is
     * set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The camera wrote its photo to cameraUri, which is passed to CropActivity under
                // "data"; the cropped result arrives as code 3.
                2 -> {
                    try {

                        if (cameraUri != null) {
                            val intent = Intent(this, CropActivity::class.java)
                            intent.putExtra("data", cameraUri)
                            startActivityForResult(intent, 3)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                    return
                }
                // Cropped image. A null Uri keeps the current picture when there is one; otherwise
                // the user is asked again.
                3 -> try {
                    val uri = data?.getParcelableExtra<Uri>("data")
                    if (uri != null) {
                        selectedUri = uri
                        showImage(uri)
                    } else if (selectedUri == null) {
                        showPhotoDialog()
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    return
                }

                // Gallery result, handled by the same rule as the crop result.
                1 -> try {
                    val ui = data?.getParcelableExtra<Uri>("data")
                    if (ui != null) {
                        selectedUri = ui
                        showImage(ui)
                    } else if (selectedUri == null) {
                        showPhotoDialog()
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    return
                }
                // Text editor result. A sticker is made only for settings with non-empty text.
                4 -> try {
                    val option = data?.getParcelableExtra<TextSettings>("data")
                    if (option != null && !TextUtils.isEmpty(option.text)) {
                        applyTextSettings(option)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    return
                }
                // Save screen result. The "data" int defaults to 10 when missing, and a missing
                // Intent gives null. Only an explicit 0 keeps the editor open and preloads the
                // next interstitial; every other value finishes the editor.
                10 -> {
                    try {
                        findViewById<LinearLayout>(ViewIds.loading).visibility = View.GONE
                        val result = data?.getIntExtra("data", 10)
                        if (result != null && result == 0) {
                            interstitialAd?.loadAd()
                        } else {
                            finish()
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                    return
                }
                else -> return
            }
            // Reached only by codes 1, 3 and 4 after their block completed.
            try {
                showSeekBarsOrAd()

            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        } else {
            try {
                if (selectedUri == null) {
                    showPhotoDialog()
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }


    /**
     * Turns TextSettings from EditorTextActivity into a StickerTextPainter and adds it to the
     * sticker layer. Colour, styled text, an optional asset typeface, shadow and gradient shader
     * are applied to its paint first. The text size is then fitted to the painter's bounds before
     * its StaticLayout is built. The sticker is added even when the text or bounds are empty; in
     * that case no size fitting or layout happens.
     */
    fun applyTextSettings(option: TextSettings) {
        val helper = OptionTextStyler(option)

        val extension = StickerTextPainter(applicationContext)
        extension.textPaint.color = option.color

        extension.text = helper.buildStyledText()

        // The asset path is read from helper.optionText. When that is empty, the paint's typeface
        // is set to null, which is the default typeface.
        if (!TextUtils.isEmpty(option.typefaceName)) {
            var typeface: Typeface? = null
            if (!TextUtils.isEmpty(helper.optionText.typefaceName)) {
                typeface = Typeface.createFromAsset(assets, helper.optionText.typefaceName)
            }
            extension.textPaint.typeface = typeface
        }
        if (option.shadow) {
            extension.textPaint.setShadowLayer(
                option.shadowRadius, option.shadowDx,
                option.shadowDy, option.shadowColor
            )
        }
        if (option.gradient) {
            extension.textPaint.shader = helper.createGradient()
        }

        val stickerView =
            findViewById<StickerView>(ViewIds.stickerView)

        // The fitting below works against the painter's own bounds; a zero width or height skips
        // it.
        val maxHeight = extension.bounds.height()
        val maxWidth = extension.bounds.width()

        val text = extension.text
        if (text != null && text.length > 0 && maxHeight > 0 && maxWidth > 0) {
            // Size search: start at maxTextSize and step down by 2 while the value from
            // measureLines exceeds the bounds height. Example with max 40 and min 11: the sizes go
            // 40, 38, and so on down to 12, then max(10, 11) clamps the last step to 11, and the
            // loop stops there whatever the measurement says.
            var size = extension.maxTextSize
            if (size > 0f) {
                var lines = extension.measureLines(text, maxWidth, size)
                // Shrink the text until it fits the sticker bounds or reaches the minimum size
                while (lines > maxHeight && size > extension.minTextSize) {
                    size = Math.max(size - 2f, extension.minTextSize)
                    lines = extension.measureLines(text, maxWidth, size)
                }
                // Still too tall at the minimum size: the text is laid out at that size and cut so
                // it ends with an ellipsis after the last line that fits.
                if (size == extension.minTextSize && lines > maxHeight) {

                    val p = TextPaint(extension.textPaint)
                    p.textSize = size
                    val layout = StaticLayout(
                        text, p, maxWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        extension.spacingMult,
                        extension.spacingAdd,
                        false
                    )

                    if (layout.lineCount > 0) {
                        // getLineForVertical(maxHeight) is the line that contains the bottom edge,
                        // so the line before it is the last one drawn above that edge. A result
                        // below 0 means not even the first line fits, and the text is left uncut.
                        val lastFullyVisibleLine = layout.getLineForVertical(maxHeight) - 1
                        if (lastFullyVisibleLine >= 0) {
                            var start = layout.getLineStart(lastFullyVisibleLine)
                            var end = layout.getLineEnd(lastFullyVisibleLine)
                            var lineWidth = layout.getLineWidth(lastFullyVisibleLine)
                            val ellipseWidth = p.measureText("\u2026")

                            // Characters are dropped from the end of that line until its width
                            // plus the ellipsis fits within maxWidth. Everything after that point
                            // is discarded, and the ellipsis is appended.
                            while (maxWidth < lineWidth + ellipseWidth) {
                                end -= 1
                                lineWidth = p.measureText(
                                    text.subSequence(start, end + 1).toString()
                                )
                            }
                            extension.text = text.subSequence(0, end).toString() + "\u2026"
                        }
                    }
                }

                // The chosen size goes into the paint. The final layout is built from
                // extension.text, which may now be the shortened text, with includePad true,
                // unlike the measuring layout above.
                extension.textPaint.textSize = size
                extension.staticLayout = StaticLayout(
                    extension.text, extension.textPaint,
                    extension.bounds.width(), extension.alignment,
                    extension.spacingMult, extension.spacingAdd, true
                )


            }
        }
        // Uses the same second addSticker argument, 1, as the image stickers added in
        // onAssetRemoved.
        stickerView.addSticker(extension, 1)
    }

    /**
     * Shows a frame as the background. A non-null model replaces assetModel; null reuses the
     * current one, which is how fitToHeight shows a restored or Intent-supplied frame. With s == 1
     * the frame is a bundled drawable named by i. Otherwise a downloaded copy at
     * filesDir/Items/<frame key>/<asset key>.data is used when it exists, else the remote image
     * URL built from i. The chosen source also becomes selectedUri. Nothing is shown without
     * frameInfo, but the ad check runs in every case.
     */
    override fun onAssetDownload(model: LabelInfo?) {
        if (frameInfo != null) {
            if (model != null) {
                assetModel = model
            }
            if (assetModel != null) {
                val key = frameInfo!!.k
                var icon: Any? = null

                if (assetModel!!.s == 1) {
                    icon = AppUtils.drawableId(this, assetModel!!.i)
                } else {
                    val file =
                        File(filesDir.path + "/Items/" + key + File.separator + assetModel!!.k + ".data")
                    icon = if (file.exists()) {
                        file.path
                    } else {
                        AppUtils.imageUrl(assetModel!!.i)
                    }
                }
                showMaskedImage(icon)
                selectedUri = icon
            }
            if (findViewById<FrameLayout>(ViewIds.layoutOption).visibility != View.GONE) {
                findViewById<FrameLayout>(ViewIds.layoutOption).visibility = View.GONE
            }
        }
        showSeekBarsOrAd(requestCodeBase, true)
    }

    /**
     * Glide listener for the background loaded in showMaskedImage. After the toast, returning
     * false lets Glide continue with its normal failure handling for the target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        AppUtils.showToast(this, R.string.invalid_image)
        return false
    }

    /**
     * Resizes the sticker layer to the loaded drawable's intrinsic size, matching the background
     * image, and reveals the user photo that showMaskedImage hid. Returning false lets Glide still
     * set the drawable into the ImageView.
     */
    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        val stickerView = findViewById<StickerView>(ViewIds.stickerView)
        stickerView.layoutParams.height = resource.intrinsicHeight
        findViewById<StickerView>(ViewIds.stickerView).layoutParams.width = resource.intrinsicWidth
        findViewById<StickerView>(ViewIds.stickerView).requestLayout()
        findViewById<CollageView>(ViewIds.imageUser).visibility = View.VISIBLE
        return false
    }

    /**
     * State is restored first because fitToHeight and showImage read assetModel, frameInfo and
     * selectedUri. The photo dialog is shown on every creation, including recreation after a
     * configuration change.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor)
        AppUtils.setStatusBarColor(this, Color.BLACK)

        // Saved state takes precedence over the launching Intent. Both use "data" for the label
        // model and "mode" for the frame info.
        if (savedInstanceState != null) {
            selectedUri = savedInstanceState.getParcelable<Parcelable>("uri")
            assetModel = savedInstanceState.getParcelable("data")
            frameInfo = savedInstanceState.getParcelable("mode")
        } else {
            assetModel = intent.getParcelableExtra("data")
            frameInfo = intent.getParcelableExtra("mode")
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(ViewIds.listOption).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.listOption).setHasFixedSize(true)


        findViewById<ImageView>(ViewIds.imageBackground).setOnTouchListener(this)

        // Defers the first background load until the layout pass has given the background view a
        // height, so the container sizes read by showMaskedImage are set.
        fitToHeight(findViewById<ImageView>(ViewIds.imageBackground))

        findViewById<CollageView>(ViewIds.imageUser).setOnTouchListener(ImageTouchListener())
        // A restored Uri redraws the previous photo; otherwise the photo arrives later through the
        // dialog.
        showImage(selectedUri)

        // The list starts with the fixed frames entry of type "item", followed by one entry per
        // element of editor_background_id. Each id string is passed as both the first and the
        // third constructor argument, and the matching name comes from editor_background_name.
        // That array therefore needs at least as many elements as the id array, or indexing it
        // throws.
        val optionList = ArrayList<EditorOption>()
        val textFrame = getString(R.string.frames)
        val options = EditorOption("item", textFrame, "frames", -1)
        optionList.add(options)
        val id = resources.getStringArray(R.array.editor_background_id)
        val text = resources.getStringArray(R.array.editor_background_name)
        for (i in id.indices) {
            val ids = id[i]
            val names = text[i]
            val back = id[i]
            val item = EditorOption(ids, names, back, -1)
            optionList.add(item)
        }

        val adapter = OptionAdapter(this, this, optionList)
        findViewById<RecyclerView>(ViewIds.listOption).adapter = adapter

        // The unit id is stored at key 0 and the first ad is requested right away, so
        // showSeekBarsOrAd can show one as soon as the counter allows.
        interstitialAd = InterstitialManager(this)
        interstitialAd!!.adUnitIds.put(0, getString(R.string.admob_inter_editor))
        interstitialAd!!.listener = EditorListener(
            this
        )

        interstitialAd!!.loadAd()


        val stickerView =
            findViewById<StickerView>(ViewIds.stickerView)
        stickerView.isLocked = false
        stickerView.showBorder = true

        showPhotoDialog()



        // Bottom banner in the adBottom container; the tutorial methods hide and restore that
        // container.
        bannerAd = BannerAdManager(this, 10, findViewById<FrameLayout>(ViewIds.adBottom))
        bannerAd!!.adUnitIds.put(0, getString(R.string.admob_banner_editor))
        bannerAd!!.loadNativeAd()
    }

    /**
     * Each ad listener is cleared before release. The asset tab loader loses its listener and is
     * removed as an event listener from its query, which is then dropped. Each field is nulled
     * afterwards.
     */
    override fun onDestroy() {
        if (interstitialAd != null) {
            interstitialAd!!.listener = null
            interstitialAd!!.release()
        }
        interstitialAd = null
        if (bannerAd != null) {
            bannerAd!!.release()
        }
        bannerAd = null

        val loader = assetTabsLoader
        if (loader != null) {
            loader.listener = null
            loader.query?.removeEventListener(loader)
            loader.query = null
            loader.listener = null
        }

        if (bottomBannerAd != null) {
            bottomBannerAd!!.release()
        }
        bottomBannerAd = null
        super.onDestroy()
    }


    /**
     * Answers only requests made through the current permissionHelper, whose code is 100 from
     * requestPermission. Granted permissions are collected by index from the permissions array,
     * and a single denial selects the denied path.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val helper = permissionHelper
        if (helper != null && requestCode == helper.REQUEST_CODE) {
            val grantedPermissions = ArrayList<String>()
            var denied = false
            for ((index, result) in grantResults.withIndex()) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied = true
                } else {
                    grantedPermissions.add(permissions[index])
                }
            }
            if (denied) {
                val shouldShowRationale = helper.shouldShowRational(permissions)
                val deniedBySystem: Boolean
                // The settings dialog path is taken only when both showRational and the fresh
                // shouldShowRational value are false. Otherwise any partly granted permissions are
                // reported through requestIndividualCallback. deniedCallback always receives which
                // of the two paths ran.
                if (!helper.showRational && !shouldShowRationale) {
                    Log.d(helper.TAG, "PERMISSION: Permission Denied By System")
                    if (helper.mPermissionCallback != null) {
                        val message = getString(R.string.permission_storage)
                        try {
                            val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
                            builder.setCancelable(false)
                            builder.setMessage(message)
                            builder.setPositiveButton(android.R.string.ok, SettingsDialogClickListener(2, this))
                            val dialog = builder.create()
                            dialog.show()
                        } catch (e: Exception) {
                        }
                    }
                    deniedBySystem = true
                } else {
                    Log.i(helper.TAG, "PERMISSION: Permission Denied")
                    if (grantedPermissions.isNotEmpty()) {
                        helper.requestIndividualCallback.invoke(grantedPermissions.toTypedArray())
                    }
                    deniedBySystem = false
                }
                helper.deniedCallback.invoke(deniedBySystem)
            } else {
                // All granted: the callback set in requestPermission replays the pending action
                // (save, gallery, camera or option).
                Log.i(helper.TAG, "PERMISSION: Permission Granted")
                helper.mPermissionCallback?.onPermissionGranted()
                helper.requestAllCallback.invoke()
            }
        }
    }

    /**
     * Only a Uri selection is saved. A drawable id, path or URL that onAssetDownload put in
     * selectedUri is dropped; after recreation the frame is shown again from the saved assetModel.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selectedUri != null && selectedUri is Uri) {
            outState.putParcelable("uri", selectedUri as Uri?)
        }
        if (assetModel != null) {
            outState.putParcelable("data", assetModel)
        }

        if (frameInfo != null) {
            outState.putParcelable("mode", frameInfo)
        }
    }

    /**
     * Touching the background clears the sticker selection. Returning false leaves the event
     * unconsumed.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent?): Boolean {
        val stickerView =
            findViewById<StickerView>(ViewIds.stickerView)
        stickerView.hideSelection(true)
        stickerView.invalidate()
        return false
    }

    // Shows the interstitial once enough actions were counted, otherwise counts this one
    fun showSeekBarsOrAd(source: Int = 2, refreshUi: Boolean = false) {
        // Example with source 2: with the counter at 1 there is no ad, and the counter becomes 2.
        // On the next call, if the manager's isShown is true, the ad shows and the counter resets
        // to 0. Without an interstitial manager, as after onDestroy, nothing happens, not even
        // counting.
        val manager = interstitialAd ?: return
        val shouldShowAd = AppPrefs.instance.getActionCount() >= source && manager.isShown
        if (shouldShowAd) {
            if (refreshUi) {
                // With refreshUi, the loading overlay covers the screen for 500 ms before the ad
                // is shown, and the posted task hides it again.
                findViewById<LinearLayout>(ViewIds.loading).visibility = View.VISIBLE
                handler.postDelayed({
                    manager.show()
                    findViewById<LinearLayout>(ViewIds.loading).visibility = View.GONE
                }, 500)

            } else {
                manager.show()
            }
            AppPrefs.instance.setActionCount(0)
        } else {
            AppPrefs.instance.increaseActionCount()
        }
    }


    /**
     * Loads the background into imageBackground, resized by ResizeTransformation to the
     * container's width and its height minus the option bar. The model may be a drawable id, path
     * or URL. The user photo stays hidden until onResourceReady reveals it. Results are
     * disk-cached but skip the memory cache, and the transparent placeholder replaces the previous
     * background while loading.
     */
    fun showMaskedImage(images: Any?) {
        findViewById<CollageView>(ViewIds.imageUser).visibility = View.INVISIBLE
        val requestOptions = RequestOptions()
            .transform(
                ResizeTransformation(
                    findViewById<LinearLayout>(ViewIds.container).width,
                    findViewById<LinearLayout>(ViewIds.container).height - findViewById<LinearLayout>(
                        ViewIds.containerOption
                    ).height
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(true)
            .placeholder(android.R.color.transparent)

        Glide.with(this)
            .load(images)
            .apply(requestOptions)
            .listener(this)
            .into(findViewById<ImageView>(ViewIds.imageBackground))


    }


    /**
     * Getter that creates the bottom banner on first read, sets loadFailed to true and calls
     * loadNativeAd(1). It returns the same instance afterwards until onDestroy clears it.
     */
    val interstitial: BannerAdManager
        get() {
            if (bottomBannerAd == null) {
                bottomBannerAd = BannerAdManager(this, 30)
                bottomBannerAd!!.loadFailed = true
                bottomBannerAd!!.loadNativeAd(1)
            }
            return bottomBannerAd!!

        }


    /**
     * Caches findViewById results by id in a map created on first use. A lookup that returned null
     * is repeated next time, because a null entry counts as missing.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }


    /**
     * Decodes the user photo as a Bitmap and sets it on the CollageView. Both target sides are
     * half the CollageView's height, but at least 500 px: a height of 1600 asks for 800×800, and a
     * height of 600 (or 0 before layout) asks for 500×500.
     */
    fun showImage(images: Any?) {
        val width = findViewById<CollageView>(ViewIds.imageUser).height / 2
        val height = findViewById<CollageView>(ViewIds.imageUser).height / 2
        Glide.with(this)
            .asBitmap()
            .load(images)
            .into(object :
                CustomTarget<Bitmap>(
                    if (width < 500) 500 else width,
                    if (height < 500) 500 else height
                ) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val bitmap = resource
                    findViewById<CollageView>(ViewIds.imageUser).setImageBitmap(bitmap)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Dispatches an option by its type. Switching to a different type first removes every
     * AssetListFragment, allowing state loss so the removal still runs after state is saved. For
     * "gradient", "sticker" and "item", choosing the current type again only toggles the option
     * panel and returns. currentMode is updated after the branch, so a thrown exception leaves it
     * unchanged; unknown types only change currentMode.
     */
    override fun onOptionSelected(option: EditorOption) {
        try {
            if (currentMode != option.type) {
                val manager = supportFragmentManager
                if (manager.fragments.size > 0) {
                    val transaction = supportFragmentManager.beginTransaction()
                    for (fragment in supportFragmentManager.fragments) {
                        if (fragment is AssetListFragment) {
                            transaction.remove(fragment)
                        }
                    }
                    transaction.commitAllowingStateLoss()
                }
            }


            when (option.type) {
                "photo" -> openGallery()

                "camera" -> cropImage()

                "gradient" -> {
                    if (currentMode == option.type) {
                        findViewById<View>(ViewIds.layoutOption).visibility =
                            if (findViewById<View>(ViewIds.layoutOption).visibility == View.VISIBLE)
                                View.GONE
                            else
                                View.VISIBLE
                        return
                    }
                    showAssetFragment(option.group, "g", 10)

                }
                "text" -> {
                    if (findViewById<View>(ViewIds.layoutOption).visibility != View.GONE) {
                        findViewById<View>(ViewIds.layoutOption).visibility = View.GONE
                    }
                    // The result comes back as request code 4 and becomes a text sticker.
                    val intent = Intent(this, EditorTextActivity::class.java)
                    startActivityForResult(intent, 4)
                }
                "sticker" -> {


                    if (currentMode == option.type) {
                        findViewById<View>(ViewIds.layoutOption).visibility =
                            if (findViewById<View>(ViewIds.layoutOption).visibility == View.VISIBLE)
                                View.GONE
                            else
                                View.VISIBLE
                        return
                    }
                    showAssetPanel()
                }

                "item" -> {
                    if (currentMode == option.type) {
                        findViewById<View>(ViewIds.layoutOption).visibility =
                            if (findViewById<View>(ViewIds.layoutOption).visibility == View.VISIBLE)
                                View.GONE
                            else
                                View.VISIBLE
                        return
                    }

                    showAssetFragment(option.group, "fp", 8)
                }

                "done" -> {
                    // Saving needs storage permission; without it, requestPermission action 0
                    // saves once permission is granted.
                    findViewById<View>(ViewIds.layoutOption).visibility = View.GONE
                    if (AppUtils.hasStoragePermission(this)) {
                        saveAndFinish()
                    } else {
                        requestPermission(0)
                    }
                }

            }
            currentMode = option.type
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }


    }

    /**
     * The frame argument is not used.
     */
    override fun onAssetClick(model: LabelInfo, frame: FrameInfo?) {
        assetModel = model
        onAssetRemoved(null)
    }

    /**
     * Fills the background with a vertical gradient from colour t at the top to colour b at the
     * bottom. Both must be strings Color.parseColor accepts, such as "#RRGGBB", or it throws here.
     * The drawable is set directly, so the Glide listener never runs and the sticker layer keeps
     * its size.
     */
    override fun onGradientClick(model: GradientInfo) {
        val colors = intArrayOf(
            Color.parseColor(model.t),
            Color.parseColor(model.b)
        )

        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        findViewById<ImageView>(ViewIds.imageBackground).setImageDrawable(gradientDrawable)
        showSeekBarsOrAd()
    }

    /**
     * A frame choice, shown as the background through onAssetDownload.
     */
    override fun onAssetSelected(model: LabelInfo) {
        onAssetDownload(model)
    }

    /**
     * Creates the output file under the app name and shows the loading overlay. It passes the file
     * to the sticker view's addImage and starts SaveImageActivity for request code 10 with the
     * file under "data". Setting the counter to 3 before showSeekBarsOrAd() meets its default
     * threshold of 2, so an interstitial shows here whenever the manager's isShown is true. The
     * overlay is hidden again by onStart or by the code 10 result.
     */
    fun saveAndFinish() {
        try {
            val file = AppUtils.newSavedImageFile(this, getString(R.string.app_name))
            if (file == null) {
                AppUtils.showToast(this, R.string.invalid_image)
                return
            }
            findViewById<LinearLayout>(ViewIds.loading).visibility = View.VISIBLE
            findViewById<StickerView>(ViewIds.stickerView).addImage(file)
            val intent = Intent(this, SaveImageActivity::class.java)
            intent.putExtra("data", file)
            startActivityForResult(intent, 10)
            AppPrefs.instance.setActionCount(3)
            showSeekBarsOrAd()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    /**
     * Waits for the view to have a height, using a one-shot pre-draw listener that removes itself
     * and calls back in. It then loads the first background: a random bundled frame fp1 to fp8
     * when there is no assetModel, otherwise the current assetModel through onAssetDownload.
     */
    fun fitToHeight(imageView: ImageView) {
        if (imageView.height == 0) {
            imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    imageView.viewTreeObserver.removeOnPreDrawListener(this)
                    fitToHeight(imageView)
                    return true
                }
            })
        } else {
            if (assetModel == null) {
                val number = AppUtils.drawableId(this, "fp" + (Random().nextInt(8) + 1))
                showMaskedImage(number)
            } else {
                onAssetDownload(null)
            }
        }
    }

    /**
     * Opens the sticker panel: a TabLayout and ViewPager inflated into layoutOption and kept in
     * sync both ways. Tabs arrive asynchronously from a new AssetTabsLoader. Each loaded category
     * adds one tab with its icon and one AssetListFragment with the category under "data", so tab
     * and page indices match.
     */
    fun showAssetPanel() {
        findViewById<FrameLayout>(ViewIds.layoutOption).visibility = View.VISIBLE
        findViewById<FrameLayout>(ViewIds.layoutOption).removeAllViews()
        val view =
            LayoutInflater.from(this).inflate(R.layout.asset_sticker_layout, null)
        findViewById<FrameLayout>(ViewIds.layoutOption).addView(view)
        val tabLayout: TabLayout
        tabLayout = view.findViewById<View>(R.id.tabLayout) as TabLayout
        val viewPager: ViewPager
        viewPager = view.findViewById<View>(R.id.viewPager) as ViewPager
        val fragmentManager = supportFragmentManager
        val adapter = TabPagerAdapter(fragmentManager)
        viewPager.adapter = adapter
        tabLayout.addOnTabSelectedListener(TabSelectionListener(viewPager))
        viewPager.addOnPageChangeListener(PageChangeListener(tabLayout))
        assetTabsLoader = AssetTabsLoader()
        assetTabsLoader!!.listener = object : EditorCallback {
            override fun onCategoryLoaded(category: FrameInfo) {
                val tabItem = tabLayout.newTab()
                tabItem.setIcon(AppUtils.drawableId(this@EditorActivity, category.i))
                tabLayout.addTab(tabItem)

                val assetFragment = AssetListFragment()
                val bundle = Bundle()
                bundle.putParcelable("data", category)
                assetFragment.setArguments(bundle)
                adapter.fragments.add(assetFragment)

                adapter.notifyDataSetChanged()
            }

        }
        assetTabsLoader!!.loadTabs(this)
    }

    /**
     * Step 0 shows the bottom overlay tutorial. Any other step highlights the first option item,
     * the frames entry, with a TapTarget. If that item has no bound view holder yet, nothing is
     * shown and isTutorialShown stays false, so onStart can try again. A click or cancel completes
     * the step, while a long click only dismisses the target. The banner is hidden while the
     * target is on screen.
     */
    fun showTutorial(position: Int) {
        try {
            if (position == 0) {
                showBottomTutorial(position)
                isTutorialShown = true
                return
            }
            val recyclerView = findViewById<RecyclerView>(ViewIds.listOption)
            if (recyclerView == null || recyclerView.findViewHolderForAdapterPosition(0) == null) {
                return
            }
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(0)
            val childView = viewHolder?.itemView
            if (childView != null) {
                val text = getString(R.string.tutorial_frames)
                val target: TapTarget = TapTarget.forView(childView, text, "")
                target.drawShadow(false)
                target.cancelable(true)
                TapTargetView.showFor(this, target, object : TapTargetView.Listener() {
                    override fun onTargetClick(view: TapTargetView) {
                        view.dismiss(true)
                        completeTutorial(position)
                    }

                    override fun onTargetLongClick(view: TapTargetView) {
                        view.dismiss(false)
                    }

                    override fun onTargetCancel(view: TapTargetView) {
                        view.dismiss(true)
                        completeTutorial(position)
                    }
                })
                if (findViewById<View>(ViewIds.adBottom).visibility != View.INVISIBLE) {
                    findViewById<View>(ViewIds.adBottom).visibility = View.INVISIBLE
                }
                isTutorialShown = true
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    /**
     * Adds the horizontal option tutorial overlay over activityEditor and hides the banner.
     * Tapping the overlay hides it, stores step + 1 (so step 0 leads to the TapTarget step next
     * time), restores the banner and clears isTutorialShown.
     */
    fun showBottomTutorial(step: Int) {
        if (findViewById<FrameLayout>(ViewIds.adBottom).visibility != View.INVISIBLE) {
            findViewById<FrameLayout>(ViewIds.adBottom).visibility = View.INVISIBLE
        }
        val view = LayoutInflater.from(this).inflate(
            R.layout.tutorial_horizontal_option,
            findViewById<RelativeLayout>(ViewIds.tutorialHorizontalOption)
        )
        findViewById<FrameLayout>(ViewIds.activityEditor).addView(view)
        findViewById<FrameLayout>(ViewIds.activityEditor)
            .findViewById<RelativeLayout>(R.id.tutorialHorizontalOption)
            .setOnClickListener { clicked ->
                clicked.visibility = View.GONE
                AppPrefs.instance.setTutorialStep(step + 1)
                findViewById<FrameLayout>(ViewIds.adBottom).visibility = View.VISIBLE
                isTutorialShown = false
            }
    }

    /**
     * Simulates a tap on the first option item, turns the tutorial off for good, stores the next
     * step and restores the banner. Any exception is logged, and the steps before it still apply.
     */
    fun completeTutorial(step: Int) {
        try {
            val viewHolder = findViewById<RecyclerView>(ViewIds.listOption).findViewHolderForAdapterPosition(0)
            viewHolder?.itemView?.performClick()
            AppPrefs.instance.setTutorialEnabled(false)
            AppPrefs.instance.setTutorialStep(step + 1)
            isTutorialShown = false
            if (findViewById<FrameLayout>(ViewIds.adBottom).visibility != View.VISIBLE) {
                findViewById<FrameLayout>(ViewIds.adBottom).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Back first closes an open option panel; only when the panel is not visible does it ask to
     * leave.
     */
    override fun onBackPressed() {
        if (findViewById<View>(ViewIds.layoutOption).visibility == View.VISIBLE) {
            findViewById<View>(ViewIds.layoutOption).visibility = View.GONE
        } else {
            showExitDialog()
        }
    }

    /**
     * Runs each time the editor becomes visible again, including after returning from the gallery,
     * camera, crop, text or save screens. It counts one action, hides a leftover loading overlay,
     * and resumes the tutorial if it is enabled and not already on screen.
     */
    override fun onStart() {
        super.onStart()
        AppPrefs.instance.increaseActionCount()
        if (findViewById<LinearLayout>(ViewIds.loading).visibility != View.GONE) {
            findViewById<LinearLayout>(ViewIds.loading).visibility = View.GONE
        }
        if (AppPrefs.instance.isTutorialEnabled() && !isTutorialShown) {
            retryTutorial()
        }
    }

    /**
     * Same deferral as fitToHeight, applied to the option list. It waits for a non-zero height
     * before showing the stored tutorial step, because showTutorial needs laid-out view holders.
     */
    fun retryTutorial() {
        try {
            val recyclerView = findViewById<RecyclerView>(ViewIds.listOption)
            if (recyclerView.height == 0) {
                findViewById<RecyclerView>(ViewIds.listOption).viewTreeObserver
                    .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            findViewById<RecyclerView>(ViewIds.listOption).viewTreeObserver
                                .removeOnPreDrawListener(this)
                            retryTutorial()
                            return true
                        }
                    })
            } else {
                showTutorial(AppPrefs.instance.getTutorialStep())
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }


    /**
     * Despite the name, this adds assetModel to the sticker layer. onAssetClick sets the model
     * first and passes null.
     */
    override fun onAssetRemoved(model: LabelInfo?) {
        if (model != null) {
            assetModel = model
        }
        if (assetModel != null) {
            // s == 1 selects a bundled drawable named by i; any other value hands i straight to
            // Glide as the model.
            val icon: Any? = if (assetModel!!.s == 1) {
                AppUtils.drawableId(this, assetModel!!.i)
            } else {
                assetModel!!.i
            }
            // Int.MIN_VALUE is Glide's SIZE_ORIGINAL, so the sticker keeps the image's own size.
            // The panel closes once the sticker is added.
            Glide.with(this).asDrawable().load(icon).into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val drawable = resource
                    val sticker = DrawableSticker(drawable)
                    findViewById<StickerView>(ViewIds.stickerView).addSticker(sticker, 1)
                    findViewById<FrameLayout>(ViewIds.layoutOption).visibility = View.GONE
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
        showSeekBarsOrAd(requestCodeBase, true)
    }


    /**
     * Moves the pager to the tapped tab. Together with PageChangeListener this links the two both
     * ways. Selecting an already selected tab goes to onTabReselected, which does nothing, so the
     * two listeners do not loop.
     */
    class TabSelectionListener(val pager: ViewPager) :
        TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            pager.currentItem = tab.position
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    class PageChangeListener(val layout: TabLayout) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        /**
         * getTabAt returns null for a page whose tab is not added yet, and then nothing is
         * selected.
         */
        override fun onPageSelected(position: Int) {
            layout.getTabAt(position)?.select()
        }
    }


    /**
     * Handles the photo-source dialog buttons: action 0 requests permissions with action 2
     * (gallery), and action 1 requests them with action 3 (camera). activity is typed Any and cast
     * on each click, so it must be an EditorActivity; any other action throws.
     */
    class DialogButtonListener(val action: Int, val activity: Any) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            when (action) {
                0 -> (activity as EditorActivity).requestPermission(2)
                1 -> (activity as EditorActivity).requestPermission(3)
                else -> throw NullPointerException()
            }
        }
    }


    /**
     * The arguments are a label, a type prefix and a count: "fp" with 8 for frames, "g" with 10
     * for gradients. frameInfo is required; its key is copied into the fragment's model, except for
     * gradients, whose list is read under the key "g".
     */
    fun showAssetFragment(text: String, type: String, size: Int) {
        try {
            // Without frameInfo, or while the activity is finishing or destroyed, no panel is
            // opened.
            if (frameInfo == null || isDestroyed || isFinishing) {
                return
            }
            findViewById<FrameLayout>(ViewIds.layoutOption).visibility = View.VISIBLE
            findViewById<FrameLayout>(ViewIds.layoutOption).removeAllViews()
            val v = LayoutInflater.from(this)
                .inflate(R.layout.editor_asset_layout, null)
            findViewById<FrameLayout>(ViewIds.layoutOption).addView(v)
            if (findViewById<FrameLayout>(ViewIds.layoutOption) == null || findViewById<FrameLayout>(
                    ViewIds.layoutOption
                ).findViewById<View>(R.id.editorAssetContainer) == null
            ) {
                return
            }
            // The fragment receives a new FrameInfo under "data" (name n, key k, type prefix in b,
            // count in l) plus "mode" 0.
            val model = FrameInfo()
            model.n = text
            if (frameInfo == null) {
                throw NullPointerException()
            }
            model.k = if (type == "g") type else frameInfo!!.k
            model.b = type
            model.l = size
            val bundle = Bundle()
            bundle.putParcelable("data", model)
            bundle.putInt("mode", 0)
            val fragment: Fragment = AssetListFragment()
            fragment.arguments = bundle
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.editorAssetContainer, fragment)
            // Unlike the removal in onOptionSelected, commit throws once state has been saved; the
            // catch below then hides the panel.
            transaction.commit()


        } catch (e: Exception) {
            if (findViewById<View>(ViewIds.layoutOption) != null) {
                findViewById<View>(ViewIds.layoutOption).visibility = View.GONE
            }
        }
    }


    /**
     * Entry point from the option list. With storage permission the option runs at once; otherwise
     * requestPermission action 1 replays it once permissions are granted.
     */
    override fun onOptionClick(option: EditorOption) {
        if (AppUtils.hasStoragePermission(this)) {
            onOptionSelected(option)
        } else {
            requestPermission(1, option)
        }
    }


    /**
     * Asks for storage write and camera together under request code 100, replacing any earlier
     * permissionHelper. The callback maps the action: 0 saves, 2 opens the gallery, 3 opens the
     * camera, and anything else replays opt when one is given. When every permission is already
     * granted, the callback runs immediately; otherwise only the missing ones are requested and
     * the answer arrives in onRequestPermissionsResult.
     */
    fun requestPermission(action: Int, opt: EditorOption? = null) {
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        permissionHelper = PermissionHelper(this, permissions, 100)
        val helper = permissionHelper!!
        helper.mPermissionCallback = object : PermissionHelper.PermissionCallback {
            override fun onPermissionGranted() {
                when (action) {
                    0 -> saveAndFinish()
                    2 -> openGallery()
                    3 -> cropImage()
                    else -> if (opt != null) onOptionSelected(opt)
                }
            }
        }

        var allGranted = true
        for (permission in helper.permissions!!) {
            if (ContextCompat.checkSelfPermission(helper.getContext()!!, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        if (!allGranted) {
            // showRational is recorded before the request. onRequestPermissionsResult compares it with
            // helper.shouldShowRational(permissions) after the answer.
            helper.showRational = helper.shouldShowRational(helper.permissions!!)
            // Requests through the helper's activity when it has one, otherwise through its
            // fragment.
            val activity = helper.activity
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, helper.filterNotGrantedPermission(helper.permissions!!), helper.REQUEST_CODE)
            } else {
                helper.fragment!!.requestPermissions(helper.filterNotGrantedPermission(helper.permissions!!), helper.REQUEST_CODE)
            }
        } else {
            Log.i(helper.TAG, "PERMISSION: Permission Granted")
            helper.mPermissionCallback?.onPermissionGranted()
            helper.requestAllCallback.invoke()
        }
    }

    /**
     * The interstitial's handler: once a shown ad is closed, the next one is requested. Declared
     * here, it is the EditorListener that onCreate hands to the interstitial.
     */
    class EditorListener(val activity: EditorActivity) : AdHandler() {
        override fun onAdFinished() {
            activity.interstitialAd?.loadAd()
        }
    }

    companion object {
        init {
            // Runs once when the class is loaded, before any EditorActivity inflates its layout,
            // so AppCompat can load vector drawables from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
