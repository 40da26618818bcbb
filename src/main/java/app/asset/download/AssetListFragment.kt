/*
 * Lists the assets of one category in a RecyclerView and handles their download. onCreate reads
 * the category and display mode from the arguments. onViewCreated picks a layout manager and
 * starts an AssetListLoader, whose AssetListView callback first builds and then extends the
 * adapter; onDestroyView detaches that loader. downloadAsset either reuses a file already cached
 * under filesDir/Items, or opens an AssetDownloadDialog and loads the image with Glide into
 * BitmapTarget. Given the bitmap, saveAssetImage writes it, refreshes the row and passes the asset
 * to the dialog.
 */
package app.asset.download

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.frame.adapter.AssetAdapter
import app.frame.adapter.AssetListener
import app.frame.loader.AssetListLoader
import app.frame.loader.AssetListView
import app.frame.loader.LoadCallback
import app.frame.model.FrameInfo
import app.frame.model.LabelInfo


import com.bumptech.glide.Glide
import com.common.logging.ErrorLogger
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.EditorActivity
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class AssetListFragment : Fragment() {
    private var assetUri: FrameInfo? = null
    private var downloadManager: AssetListLoader? = null
    var assetAdapter: AssetAdapter? = null

    /**
     * 0 selects a grid or staggered layout by category; any other value gives a single horizontal
     * row.
     */
    private var mode = 0
    private var downloadDialog: AssetDownloadDialog? = null
    /**
     * Set to the open download dialog in downloadAsset; saveAssetImage casts it back to
     * AssetDownloadDialog to report a finished save.
     */
    var loadCallback: LoadCallback? = null
    var isDownloading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.asset_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assetUri = arguments?.getParcelable<FrameInfo>("data") as FrameInfo?
        mode = arguments?.getInt("mode") ?: 0
    }

    override fun onDestroyView() {
        // The loader is unhooked from its query and view before being dropped, so later query
        // events cannot reach a list whose view is gone.
        downloadManager?.let {
            it.listView = null
            it.query?.removeEventListener(it)
            it.query = null
            it.listView = null
        }
        downloadManager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (assetUri != null) {
            view.findViewById<RecyclerView>(R.id.listAsset).setHasFixedSize(true)
            if (mode == 0) {
                // Body "fp" gets a 3-column staggered grid and "fr" a 2-column one, which lets
                // items of different heights stack within columns.
                if (assetUri!!.body == "fp" || assetUri!!.body == "fr") {
                    val layoutManager = StaggeredGridLayoutManager(if (assetUri!!.body == "fp") 3 else 2,
                            StaggeredGridLayoutManager.VERTICAL)
                    layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
                    view.findViewById<RecyclerView>(R.id.listAsset).layoutManager = layoutManager
                } else {
                    // A missing or non-positive "span" argument falls back to 3 columns for body
                    // "g" and 4 otherwise. The default is -1, or 0 when there are no arguments at
                    // all.
                    var columns = arguments?.getInt("span", -1) ?: 0
                    if (columns <= 0) {
                        columns = if (assetUri!!.body == "g") 3 else 4
                    }
                    view.findViewById<RecyclerView>(R.id.listAsset).layoutManager = GridLayoutManager(activity!!, columns)
                }
            } else {
                view.findViewById<RecyclerView>(R.id.listAsset).setLayoutManager(LinearLayoutManager(activity!!, RecyclerView.HORIZONTAL, false))
            }
            downloadManager = AssetListLoader()
            downloadManager!!.context = activity
            downloadManager!!.category = assetUri!!
            // Keys "fp" and "gb" load from the first base path and all others from the second; for
            // example, key "gb" gives "/as/a//gb".
            val assetUrl = if (assetUri!!.key == "fp" || assetUri!!.key == "gb") "/as/a//" else "/as/b/"
            downloadManager!!.assetUrl = assetUrl + assetUri!!.key
            downloadManager!!.listView = object : AssetListView {
                override fun setData(obj: Any) {
                    assetAdapter?.let {
                        // end is always the list size before adding, since an empty list gives 0
                        // either way, so the insert is announced at the new item's index.
                        val end = if (it.items.size - 1 >= 0)
                            it.items.size else 0

                        it.items.add(obj)
                        it.notifyItemRangeInserted(end, 1)
                    }
                }

                override fun setItems(arrayList: ArrayList<Any>) {
                    if (activity != null) {
                        // The adapter is built only when the full list arrives; before that,
                        // setData finds no adapter and its items are dropped.
                        assetAdapter = AssetAdapter(this@AssetListFragment, activity as AssetListener, assetUri!!, arrayList)
                        view.findViewById<RecyclerView>(R.id.listAsset).setAdapter(assetAdapter)
                    }
                }
            }
            downloadManager!!.loadAssets()

        }

        if (activity is MainActivity) {
            (activity as MainActivity).showInterstitialIfNeeded()
        }
    }

    fun downloadAsset(assetLabelModel: LabelInfo, adapterPosition: Int) {
        try {
            if (activity == null) {
                return
            }

            if (!AppUtils.hasStoragePermission(activity!!)) {
                return
            }

            // Cached assets live at filesDir/Items/<category key>/<asset key>.data, the same path
            // that saveAssetImage writes.
            val file = File(activity!!.filesDir.path + "/Items/" + assetUri!!.key + File.separator + assetLabelModel.key + ".data")

            if (file.exists()) {
                assetLabelModel.icon = file.path
                // A cached asset skips the dialog: categories "fp" and "gb" report it through
                // onAssetDownload and all others through onAssetRemoved, using the same key split
                // as the dialog's confirm button.
                if (assetUri!!.key == "fp" || assetUri!!.key == "gb") {
                    (activity as EditorActivity).onAssetDownload(assetLabelModel)
                } else {
                    (activity as EditorActivity).onAssetRemoved(assetLabelModel)
                }
                return
            }
            // isDownloading allows one dialog at a time. saveAssetImage clears it in its finally
            // block, and BitmapTarget when the image fails to load.
            if (AppUtils.isNetworkAvailable(activity!!) && !isDownloading) {
                if (assetUri != null) {
                    isDownloading = true

                    downloadDialog = AssetDownloadDialog()
                    downloadDialog!!.downloadListener = (activity as EditorActivity)
                    val data = Bundle()
                    data.putParcelable("data", assetLabelModel)
                    data.putParcelable("uri", assetUri)
                    with(downloadDialog!!) {
                        arguments = data
                        // Inside with, loadCallback resolves to this fragment's field, so
                        // saveAssetImage can later find the dialog.
                        loadCallback = downloadDialog
                        // Not cancelable, so the dialog closes only through its cancel or download
                        // buttons.
                        isCancelable = false
                        show(this@AssetListFragment.requireFragmentManager(), "downloadDialog" + System.currentTimeMillis())
                    }

                    // BitmapTarget is given the row position so that the later save can refresh
                    // that row.
                    Glide.with(this)
                            .asBitmap()
                            .load(AppUtils.imageUrl(assetLabelModel.icon))
                            .into(BitmapTarget(this, assetLabelModel, adapterPosition, Int.MIN_VALUE, Int.MIN_VALUE))
                }
            }
        } catch (e: Exception) {
            // Exceptions, such as a failed cast to EditorActivity, are logged instead of thrown.
            ErrorLogger.log(e)
        }
    }


    fun saveAssetImage(assetLabelModel: LabelInfo, bitmap: Bitmap, adapterPosition: Int) {
        try {
            val folder = File(activity!!.filesDir.path + "/Items/" + assetUri!!.key)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val path = folder.toString() + File.separator + assetLabelModel.key + ".data"

            val outputStream = FileOutputStream(File(path))
            // Stored as WEBP at quality 70 under the .data name, where downloadAsset finds it on
            // the next request and skips the network.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 70, outputStream)
            outputStream.close()
            // icon is switched from the remote name to the local path before the row is refreshed
            // and the dialog is told.
            assetLabelModel.icon = path
            assetAdapter?.let {
                // Positions outside the adapter, such as -1, are skipped instead of notified.
                if (adapterPosition in 0 until it.itemCount) {
                    it.notifyItemRangeChanged(adapterPosition, 1, null)
                }
            }
            // Only a saved asset is handed to the dialog, which then reports it as downloaded.
            (loadCallback as AssetDownloadDialog?)?.setAssetModel(assetLabelModel)
        } catch (e: FileNotFoundException) {

        } catch (e: IOException) {

        } finally {
            // Runs even when writing failed, so downloads are re-enabled either way.
            isDownloading = false
        }
    }


}
