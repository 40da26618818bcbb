/*
 * Lists the images of one media store bucket in a three-column grid and opens a tapped image in
 * SaveImageActivity. The bucket starts as the "data" argument, and loadImages replaces it with the
 * bucket of files found in this app's folder under the public Pictures directory. loadImages
 * builds the ImageAdapter and sets the App's isAdsEnabled flag. onResume then submits a paged list
 * fed by AlbumLoader and clears the flag, so a list is submitted only while the flag is set and an
 * adapter exists.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.gallery.controller

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.GalleryCallback
import app.gallery.adapter.ImageAdapter
import app.gallery.paging.AlbumLoader
import com.common.logging.ErrorLogger
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.App
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller.SaveImageActivity
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.main.MainActivity
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class GalleryFragment : Fragment(), GalleryCallback {
    private var rootView: View? = null
    /**
     * Zero means no bucket; in that case the grid is hidden and the status text is shown.
     */
    private var bucketId: Long = 0
    private var adapter: ImageAdapter? = null
    // One fetch pool serves every paged list of this fragment and is shut down with it.
    private val fetchExecutor = BackgroundExecutor()

    fun loadImages() {
        // Needs an attached activity; when there is none, nothing happens.
        val context = activity ?: return

        if (AppUtils.hasStoragePermission(context)) {
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name))
            if (file.exists() && file.listFiles().isNotEmpty()) {
                // Each plain file is looked up in the media store by its absolute path, and
                // bucketId takes the bucket of the last file that resolves. For example, two files
                // in one bucket just set the same id twice. If no file resolves, the value from
                // the arguments stays.
                for (f in file.listFiles()) {
                    if (!f.isDirectory) {
                        var id: Long? = null
                        var cursor: Cursor? = null
                        try {
                            cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    arrayOf("bucket_id"), "_data=?", arrayOf(f.absolutePath), null)
                            // Only the first matching row is read.
                            if (cursor!!.moveToFirst()) id = cursor.getLong(cursor.getColumnIndex("bucket_id"))
                        } catch (e: Exception) {
                            // files the media store can't resolve are skipped
                        } finally {
                            // The cursor is closed even when the query or read throws.
                            cursor?.close()
                        }
                        if (id != null) bucketId = id
                    }
                }
            }
        }

        if (bucketId != 0L) {
            if (requireView().findViewById<View>(R.id.listImage).visibility != View.VISIBLE)
                requireView().findViewById<View>(R.id.listImage).visibility = View.VISIBLE
            if (requireView().findViewById<View>(R.id.textStatus).visibility != View.GONE)
                requireView().findViewById<View>(R.id.textStatus).visibility = View.GONE

            // A fixed-size RecyclerView with a three-column grid.
            requireView().findViewById<RecyclerView>(R.id.listImage).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.listImage).layoutManager = GridLayoutManager(context, 3)
            // A new adapter is made on each run that finds a bucket. It stays empty until onResume
            // submits a paged list, and the flag set next tells onResume to do that.
            adapter = ImageAdapter(context, this)
            requireView().findViewById<RecyclerView>(R.id.listImage).adapter = adapter
            (context.application as App).isAdsEnabled = true
        } else {
            requireView().findViewById<View>(R.id.listImage).visibility = View.GONE
            requireView().findViewById<View>(R.id.textStatus).visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and returned again if the fragment's view is recreated.
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_gallery, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared fetch pool; a fixed thread pool rejects any task handed to it after
        // shutdown.
        fetchExecutor.executor.shutdown()
    }

    override fun onResume() {
        super.onResume()

        val context = activity ?: return

        // Acts only while the flag is set. If no adapter exists yet, loadImages is run first to
        // try to create one.
        if ((context.application as App).isAdsEnabled) {
            if (adapter == null) loadImages()
            if (adapter != null) {
                // Each page holds 30 images and the first load also asks for 30. With no
                // placeholders, the list holds only loaded entries.
                val config = PagedList.Config.Builder()
                        .setPageSize(30)
                        .setInitialLoadSizeHint(30)
                        .setEnablePlaceholders(false)
                        .build()
                // Results are delivered on the main thread and pages are fetched on the fragment's
                // three-thread pool.
                val pagedList = PagedList.Builder(AlbumLoader(context.applicationContext, bucketId), config)
                        .setNotifyExecutor(MainThreadExecutor())
                        .setFetchExecutor(fetchExecutor)
                        .build()
                // The flag is cleared afterwards, so later resumes don't rebuild the list until
                // loadImages sets it again.
                adapter!!.submitList(pagedList)
                (context.application as App).isAdsEnabled = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the first onResume, so the adapter and flag are ready when onResume checks
        // them.
        loadImages()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The starting bucket is 0 when there are no arguments or no "data" entry.
        bucketId = arguments?.getLong("data", 0) ?: 0
    }

    override fun onImageSelected(path: String?) {
        try {
            val context = activity ?: return
            // A null or empty path shows an invalid-image toast instead of opening anything.
            if (!path.isNullOrEmpty()) {
                val intent = Intent(context, SaveImageActivity::class.java)
                // The path is passed as a File under "data", the key SaveImageActivity reads.
                intent.putExtra("data", File(path))
                startActivity(intent)

                // Asked only when the host is MainActivity, after the new activity has been
                // started.
                if (context is MainActivity) {
                    context.showInterstitialIfNeeded()
                }
            } else AppUtils.showToast(context, R.string.invalid_image)

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    inner class MainThreadExecutor : Executor {
        /**
         * The handler is bound to the main looper, so posted runnables run on the UI thread.
         */
        val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    inner class BackgroundExecutor : Executor {
        /**
         * A fixed pool of three threads; execute forwards each runnable to it.
         */
        val executor: ExecutorService = Executors.newFixedThreadPool(3)

        override fun execute(command: Runnable) {
            executor.execute(command)
        }
    }
}
