package app.gallery.paging;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.media.model.MediaImage;

import java.util.ArrayList;
import java.util.List;

public final class MediaQuery {


    public final Context context;

    public MediaQuery(Context context) {

        this.context = context;

    }

    /**
     * Returns one page of all external images, newest first. LIMIT and OFFSET are appended to the
     * sort order, so limit 30 with offset 60 gives at most rows 61 to 90.
     */
    public final List<MediaImage> queryImages(int limit, int offset) {

        List<MediaImage> images = new ArrayList<>();

        Cursor paramCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                "date_added DESC  LIMIT " + limit + " OFFSET " + offset
        );

        // A null cursor gives an empty list.
        if (paramCursor != null) {

            while (paramCursor.moveToNext()) {

                images.add(new MediaImage(context , paramCursor));

            }

        }

        if (paramCursor != null) {
            paramCursor.close();
        }


        return images;
    }

    /**
     * Uses the same paging as queryImages, limited to one bucket. The id goes in as a bound
     * argument.
     */
    public final List<MediaImage> queryBucketImages(long id, int limit, int offset) {

        List<MediaImage> imageList = new ArrayList<>();

        Cursor paramCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_id= ?", new String[]{id + ""},
                "date_added DESC  LIMIT " + limit + " OFFSET " + offset
        );


        if (paramCursor != null) {

            while (paramCursor.moveToNext()) {

                imageList.add(new MediaImage(context, paramCursor));
            }

        }

        if (paramCursor != null) {
            paramCursor.close();
        }


        return imageList;
    }
}
