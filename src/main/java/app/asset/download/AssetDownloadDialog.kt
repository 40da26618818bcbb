/*
 * Shows a title-less dialog for one asset download. The preview is loaded from the "data"
 * argument, and the download button spins at progress 50. setAssetModel later sets it to 100 and
 * enables it, and ButtonClickListener handles the cancel and confirm taps. The owning fragment
 * supplies the "data" and "uri" arguments and the listener before showing the dialog. onResume
 * widens the window to the display width and places the editor's interstitial in the ad container.
 */
package app.asset.download

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import app.frame.loader.LoadCallback
import app.frame.model.FrameInfo
import app.frame.model.LabelInfo


import com.bumptech.glide.Glide
import com.dd.processbutton.iml.ActionProcessButton
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorActivity

class AssetDownloadDialog : DialogFragment(), LoadCallback {
    var uri: FrameInfo? = null
    @JvmField
    var assetModel: LabelInfo? = null
    @JvmField
    var downloadListener: AssetCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.asset_download_dialog, container)
    }

    override fun onDestroy() {
        // Cleared here so the dialog keeps no reference to the activity after it is destroyed.
        downloadListener = null
        super.onDestroy()
    }

    fun setAssetModel(model: LabelInfo) {
        this.assetModel = model
        // Before the dialog is attached there is no view to update, so only the model is stored
        // and the button keeps its earlier state.
        if (isAdded) {
            view!!.findViewById<ActionProcessButton>(R.id.buttonDownload).progress = 100
            view!!.findViewById<ActionProcessButton>(R.id.buttonDownload).isEnabled = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (activity is EditorActivity) {
            (activity as EditorActivity).interstitial.attachTo(view?.findViewById<FrameLayout>(R.id.adLayout), null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = arguments?.getParcelable<LabelInfo>("data")
        this.uri = arguments?.getParcelable<FrameInfo>("uri") as FrameInfo?
        view.findViewById<ActionProcessButton>(R.id.buttonDownload).setMode(ActionProcessButton.Mode.ENDLESS)
        view.findViewById<ActionProcessButton>(R.id.buttonDownload).setProgress(50)
        if (model != null) {
            // Uses the text field as the preview image source and falls back to icon when text is
            // empty.
            Glide.with(this).load(AppUtils.imageUrl(if (model.text.isEmpty()) model.icon else model.text)).into(view.findViewById<ImageView>(R.id.imageAsset))
        }
        view.findViewById<TextView>(R.id.textCancel).setOnClickListener(ButtonClickListener(0, this))
        view.findViewById<ActionProcessButton>(R.id.buttonDownload).setOnClickListener(ButtonClickListener(1, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Hide the title; the feature must be requested before any content is added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }
}
