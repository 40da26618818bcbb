/*
 * Reads the device's images through the media store on the IO dispatcher, builds one album per
 * image bucket plus an all-images entry at the front, and then binds that list to the bucket
 * RecyclerView. The async block is awaited before any view work, so the adapter and the layout
 * setup run only after both queries have finished. That later step touches views, so the caller's
 * context must be the main thread.
 */
package app.gallery.albums

import android.provider.MediaStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.adapter.BucketAdapter
import app.media.ImageUris
import app.media.model.Album
import app.resources.ViewIds
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.gallery.controller.GalleryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun GalleryActivity.loadAlbums() {
    val context = applicationContext
    // The two queries run on the IO dispatcher, and await suspends the caller until the finished
    // list comes back.
    val albums = GlobalScope.async(Dispatchers.IO) {
        val albums = arrayListOf<Album>()

        // One row per image, newest first; the media provider refuses DISTINCT in the projection
        // from Android 11 on, so only the first row of each bucket id makes an album.
        val buckets = HashSet<Long>()
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )
        // A null cursor skips this step and adds no albums, and use closes the cursor after the
        // loop.
        cursor?.use {
            while (it.moveToNext()) {
                // HashSet.add returns false for an id it has already seen, so with bucket ids 7,
                // 3, 7 in that order two albums are built, 7 and then 3, each from the newest row
                // of its bucket.
                if (buckets.add(it.getLong(0))) albums.add(Album(context, it))
            }
        }

        // Pseudo-album holding every image, placed first in the list
        val allImageCursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            null,
            null,
            "${MediaStore.Images.Media.DATE_ADDED} DESC "
        )
        allImageCursor?.use {
            val album = Album()
            // The count is set before the empty check, but an empty cursor fails moveToFirst, so
            // the all-images entry is dropped when there are no images.
            album.imageCount = it.count
            if (it.moveToFirst()) {
                album.bucketName = context.getString(R.string.all_images)
                album.coverUri = ImageUris.fromId(
                    context,
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                )
                album.coverPath =
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // Index 0 places the all-images entry before the bucket albums.
                albums.add(0, album)
            }
        }

        albums
    }.await()

    // The adapter is kept in the activity's field rather than a local variable.
    bucketAdapter = BucketAdapter(this@loadAlbums, albums)

    findViewById<RecyclerView>(ViewIds.listBucket).setHasFixedSize(true)
    findViewById<RecyclerView>(ViewIds.listBucket).layoutManager =
        LinearLayoutManager(this@loadAlbums, RecyclerView.VERTICAL, false)
    findViewById<RecyclerView>(ViewIds.listBucket).adapter = bucketAdapter
}

/** The block GalleryActivity launches on the main dispatcher to fill the album list. */
class LoadAlbumsCoroutine(private val activity: GalleryActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) = activity.loadAlbums()
}
