/*
 * Reads the MediaStore image row at the cursor's current position into an id and a file path. It
 * also builds a thumbnail URI from the id with ImageUris.fromId. The constructor neither moves nor
 * closes the cursor.
 */
package app.media.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import app.media.ImageUris;


public final class MediaImage {

    public long id;
    public String path;
    public String thumbnail;


    public final long getId() {
        return this.id;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }


    public MediaImage(  Context context,  Cursor paramCursor) {

        try {
            paramCursor.getPosition();


            this.id = paramCursor.getLong(paramCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
            paramCursor.getString(paramCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            path = paramCursor.getString(paramCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

            paramCursor.getString(paramCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE));
            // The thumbnail depends on the id read above. If any earlier read throws, thumbnail
            // stays null and id may stay 0.
            thumbnail = ImageUris.fromId(context, id);

        } catch (Exception exception) {
            // an unreadable row keeps whatever was read so far
        }
    }

    public MediaImage() {}
}
