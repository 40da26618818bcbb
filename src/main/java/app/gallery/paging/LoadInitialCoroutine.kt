package app.gallery.paging

import androidx.paging.PositionalDataSource
import app.media.model.MediaImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import app.gallery.paging.loadInitial as loadFirstPage

suspend fun AlbumLoader.loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<MediaImage>) {
    val startPosition = params.requestedStartPosition
    val data = GlobalScope.async(Dispatchers.IO) {
        // A bucketId of 0 selects every image instead of one bucket.
        if (bucketId == 0L)
            query.queryImages(params.requestedLoadSize, params.requestedStartPosition)
        else
            query.queryBucketImages(bucketId, params.requestedLoadSize, params.requestedStartPosition)
    }.await()

    val callbackImpl = callback
    // An invalidated source gets the invalid result instead of data
    if (isInvalid) {
        callbackImpl.onResult(data, startPosition)
    } else {
        // These checks run only after the query has already finished.
        if (startPosition < 0) {
            throw IllegalArgumentException("Position must be non-negative")
        } else {
            // An empty result is accepted only when the start position is 0.
            if (data.isEmpty() && startPosition != 0) {
                throw IllegalArgumentException("Initial result cannot be empty if items are present in data set.")
            } else {
                if (params.placeholdersEnabled) {
                    throw IllegalStateException("Placeholders requested, but totalCount not provided. Please call the three-parameter onResult method, or disable placeholders in the PagedList.Config")
                }

                callbackImpl.onResult(data, startPosition)
            }
        }
    }
}

/**
 * PagedList asks for the first page without a coroutine, so it waits here for the suspend
 * loadInitial above (imported as loadFirstPage, since AlbumLoader's own loadInitial would hide it).
 */
fun AlbumLoader.loadInitialBlocking(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<MediaImage>) =
    runBlocking { loadFirstPage(params, callback) }
