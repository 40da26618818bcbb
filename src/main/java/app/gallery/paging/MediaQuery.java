package app.gallery.paging;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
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
     * Returns one page of all external images, newest first, so limit 30 with offset 60 gives at
     * most rows 61 to 90.
     */
    public final List<MediaImage> queryImages(int limit, int offset) {

        List<MediaImage> images = new ArrayList<>();

        Cursor paramCursor = queryPage(null, null, limit, offset);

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

        Cursor paramCursor = queryPage("bucket_id= ?", new String[]{id + ""}, limit, offset);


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

    /**
     * Queries one page of external images, newest first. Before Android 11 LIMIT and OFFSET are
     * appended to the sort order; from Android 11 on the media provider rejects them there, so they
     * go in as query arguments.
     */
    private Cursor queryPage(String selection, String[] selectionArgs, int limit, int offset) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    selection, selectionArgs, "date_added DESC  LIMIT " + limit + " OFFSET " + offset);
        }
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "date_added DESC");
        args.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        args.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, args, null);
    }
}
