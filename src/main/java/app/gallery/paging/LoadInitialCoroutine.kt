package app.gallery.paging

import f.u.f_2
import f.u.l_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun ImageDataSource.loadInitial(params: l_2.d_2, callback: l_2.b_2) {
    val startPosition = params.a
    val data = GlobalScope.async(Dispatchers.IO) {
        // A bucketId of 0 selects every image instead of one bucket.
        if (bucketId == 0L)
            query.queryImages(params.b, params.a)
        else
            query.queryBucketImages(bucketId, params.b, params.a)
    }.await()

    val callbackImpl = callback as l_2.c
    // An invalidated source gets the invalid result instead of data
    if (callbackImpl.a.b.b()) {
        callbackImpl.a.a(f_2.e)
    } else {
        // These checks run only after the query has already finished.
        if (startPosition < 0) {
            throw IllegalArgumentException("Position must be non-negative")
        } else {
            // An empty result is accepted only when the start position is 0.
            if (data.isEmpty() && startPosition != 0) {
                throw IllegalArgumentException("Initial result cannot be empty if items are present in data set.")
            } else {
                if (callbackImpl.b) {
                    throw IllegalStateException("Placeholders requested, but totalCount not provided. Please call the three-parameter onResult method, or disable placeholders in the PagedList.Config")
                }

                callbackImpl.a.a(f_2(data, startPosition), null, false)
            }
        }
    }
}
