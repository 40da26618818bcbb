/*
 * Handles the two buttons of AssetDownloadDialog: type 0 cancels and type 1 confirms. Both clear
 * the ad container before dismissing, and any other type throws.
 */
package app.asset.download

import android.view.View
import android.widget.FrameLayout

import com.dd.processbutton.iml.ActionProcessButton
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R

internal class ButtonClickListener(private val type: Int, private val obj: Any) : View.OnClickListener {
    override fun onClick(vi: View) {
        when (type) {
            0 -> {
                (obj as AssetDownloadDialog).requireView().findViewById<FrameLayout>(R.id.adLayout).removeAllViews()

                obj.dismissAllowingStateLoss()
            }
            1 -> {
                val progressView = (obj as AssetDownloadDialog).requireView().findViewById<ActionProcessButton>(R.id.buttonDownload)
                // Progress reaches 100 only through setAssetModel after a save, so pressing during
                // the download just closes the dialog. A "fp" or "gb" category selects the asset,
                // while any other category or a null uri removes it.
                if (progressView.progress == 100) {
                    if (obj.activity != null && obj.assetModel != null) {
                        if (obj.uri?.key == "fp" || obj.uri?.key == "gb") {
                            obj.downloadListener?.onAssetSelected(obj.assetModel!!)
                        } else {
                            obj.downloadListener?.onAssetRemoved(obj.assetModel!!)
                        }
                    }
                }
                obj.requireView().findViewById<FrameLayout>(R.id.adLayout).removeAllViews()
                obj.dismiss()
            }

            else -> throw IllegalStateException()
        }
    }
}
