package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.provider.MediaStore;

/**
 * Names the string kept for an image id: its media store content uri.
 */
public final class ImageUris {

    public static String fromId(Context context, long id) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
    }
}
