package app.gallery.paging;

import android.content.Context;

import f.u.l_2;

import app.media.model.MediaImage;

/**
 * Keeps the bucket id along with a MediaQuery built from the same context.
 */
public final class AlbumLoader extends l_2<MediaImage> {

    public final MediaQuery query;
    public final Context context;
    public final long bucketId;


    public AlbumLoader(Context context, long id) {

        this.context = context;
        this.bucketId = id;

        this.query = new MediaQuery(this.context);
    }
}
