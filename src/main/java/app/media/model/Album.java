/*
 * Builds one album from a cursor row that holds bucket_id and bucket_display_name. It then runs a
 * second MediaStore query over that bucket, newest first. That query gives the image count, and
 * its newest image supplies the cover content URI and _data path. Exceptions are swallowed, so
 * fields keep whatever was read before the failure. Only the second cursor is closed here; the
 * caller's cursor stays open.
 */
package app.media.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import app.media.ImageUris;


public final class Album {

    public long bucketId;
    public String bucketName;
    public String coverUri;
    public String coverPath;
    public int imageCount;


    public final String getBucketName() {
        return this.bucketName;
    }

    public final String getCoverUri() {
        return this.coverUri;
    }

    public final String getCoverPath() {
        return this.coverPath;
    }

    public Album(Context context, Cursor paramCursor) {


        Cursor cursor = null;

        try {
            this.bucketId = paramCursor.getLong(paramCursor.getColumnIndexOrThrow("bucket_id"));
            this.bucketName = paramCursor.getString(paramCursor.getColumnIndexOrThrow("bucket_display_name"));

            Cursor bucketCursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "bucket_id= ?", new String[]{bucketId + ""},
                    "date_added DESC"
            );

            cursor = bucketCursor;

            // An empty bucket or a null cursor leaves imageCount at 0 and both cover fields null.
            if (cursor != null && cursor.moveToFirst()) {

                // The count is the full bucket size, since this query has no limit.
                this.imageCount = cursor.getCount();

                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

                coverUri = ImageUris.fromId(context, imageId);

                this.coverPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

            }


        } catch (Exception exception) {
            // an unreadable album keeps whatever was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Album() {}
}
