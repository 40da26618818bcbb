/*
 * Pages MediaImage rows for the Paging library. Rows come from every external image, or from one
 * bucket when bucketId is non-zero.
 */
package app.gallery.paging;

import android.content.Context;

import androidx.paging.PositionalDataSource;

import app.media.model.MediaImage;

public final class AlbumLoader extends PositionalDataSource<MediaImage> {

    public final MediaQuery query;
    public final Context context;
    /**
     * 0 selects all images; any other value limits queries to that bucket id.
     */
    public final long bucketId;


    public AlbumLoader(Context context, long id) {

        this.context = context;
        this.bucketId = id;

        this.query = new MediaQuery(this.context);
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<MediaImage> callback) {
        LoadInitialCoroutineKt.loadInitialBlocking(this, params, callback);
    }

    /** Later pages take the same bucket switch as the first one. */
    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<MediaImage> callback) {
        // startPosition becomes the offset. A range at 40 with loadSize 20 asks for rows 41 to 60,
        // newest first.
        callback.onResult(bucketId == 0L
                ? query.queryImages(params.loadSize, params.startPosition)
                : query.queryBucketImages(bucketId, params.loadSize, params.startPosition));
    }
}
