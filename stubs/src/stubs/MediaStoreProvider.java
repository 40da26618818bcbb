// Stands in for the device's media store (the "media" provider's external images table).
package stubs;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Keeps one row per image file under a folder in an in-memory SQLite table and answers queries on
 * content://media/external/images/media[/id] with it. The folder is the setting "mediastore.dir"
 * (a directory path), else the external storage directory. The folder is scanned again before
 * every query, so files written later show up and removed ones go, each keeping its _id.
 */
public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";
    public static final String FOLDER_SETTING = "mediastore.dir";
    private static final String IMAGES_PATH = "external/images/media";

    private SQLiteDatabase db;
    private Set<String> columns;

    @Override
    public boolean onCreate() {
        // The table is kept only in memory, so rows and ids start afresh with each provider
        // instance, whereas the real media store keeps its database on disk across restarts.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, _size INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER)");
        Cursor table = db.rawQuery("SELECT * FROM images LIMIT 0", null);
        columns = new HashSet<>(Arrays.asList(table.getColumnNames()));
        table.close();
        return true;
    }

    /** The scanned folder. */
    public static File folder() {
        String path = System.getProperty(FOLDER_SETTING);
        return TextUtils.isEmpty(path) ? Environment.getExternalStorageDirectory() : new File(path);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return query(uri, projection, selection, selectionArgs, sortOrder, null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        if (args == null) {
            args = Bundle.EMPTY;
        }
        String limit = args.containsKey(ContentResolver.QUERY_ARG_LIMIT)
                ? String.valueOf(args.getInt(ContentResolver.QUERY_ARG_LIMIT)) : null;
        String offset = args.containsKey(ContentResolver.QUERY_ARG_OFFSET)
                ? String.valueOf(args.getInt(ContentResolver.QUERY_ARG_OFFSET)) : null;
        return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit, offset);
    }

    /**
     * Runs the caller's projection, selection and sort order as given; an id in the uri, a limit
     * and an offset from query args go in as bound values. As on Android 11 and later, a projection
     * entry that is not a column of the table (such as "DISTINCT col") and a LIMIT in the sort order
     * are refused.
     */
    private synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, String limit, String offset) {
        if (projection != null) {
            for (String column : projection) {
                if (!columns.contains(column)) {
                    throw new IllegalArgumentException("Invalid column " + column);
                }
            }
        }
        if (sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).matches(".*\\bLIMIT\\b.*")) {
            throw new IllegalArgumentException("Invalid token LIMIT");
        }
        List<String> where = new ArrayList<>();
        List<String> values = new ArrayList<>();
        if (!TextUtils.isEmpty(selection)) {
            where.add("(" + selection + ")");
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    values.add(arg);
                }
            }
        }
        String id = imageId(uri);
        if (id != null) {
            where.add("_id = ?");
            values.add(id);
        }
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(projection == null || projection.length == 0 ? "*" : TextUtils.join(", ", projection))
                .append(" FROM images");
        if (!where.isEmpty()) {
            sql.append(" WHERE ").append(TextUtils.join(" AND ", where));
        }
        if (!TextUtils.isEmpty(sortOrder)) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
            values.add(limit);
            if (offset != null) {
                sql.append(" OFFSET ?");
                values.add(offset);
            }
        }
        // Rescanning the folder on every query differs from the real media store, which learns of
        // files through its media scanner or through inserts, not at query time.
        scan();
        Cursor cursor = db.rawQuery(sql.toString(), values.toArray(new String[0]));
        cursor.getCount();
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /** The id of an item uri (.../images/media/12), null for the table uri. */
    private static String imageId(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+|/+$", "");
        if (path.equals(IMAGES_PATH)) {
            return null;
        }
        if (path.startsWith(IMAGES_PATH + "/")) {
            return String.valueOf(ContentUris.parseId(uri));
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    /** Brings the table in line with the image files now under the folder. */
    private void scan() {
        List<File> files = new ArrayList<>();
        collect(folder(), files);
        Set<String> paths = new HashSet<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        List<String> gone = new ArrayList<>();
        Cursor known = db.rawQuery("SELECT _data FROM images", null);
        try {
            while (known.moveToNext()) {
                if (!paths.remove(known.getString(0))) {
                    gone.add(known.getString(0));
                }
            }
        } finally {
            known.close();
        }
        for (String path : gone) {
            db.delete("images", "_data = ?", new String[]{path});
        }
        for (File file : files) {
            if (paths.contains(file.getAbsolutePath())) {
                db.insert("images", null, row(file));
            }
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (mimeType(child.getName()) != null) {
                out.add(child);
            }
        }
    }

    /** One row as the media scanner writes it: the bucket is the parent folder. */
    private static ContentValues row(File file) {
        String name = file.getName();
        File parent = file.getAbsoluteFile().getParentFile();
        long modified = file.lastModified();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("mime_type", mimeType(name));
        values.put("_size", file.length());
        values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        values.put("bucket_display_name", parent.getName());
        // date_added comes from the file's modification time here, while the real media store
        // records when the item was added.
        values.put("date_added", modified / 1000);
        values.put("date_modified", modified / 1000);
        values.put("datetaken", modified);
        return values;
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String id = imageId(uri);
        if (id == null) {
            return "vnd.android.cursor.dir/image";
        }
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Opens an image's file for reading, as image loaders do with an item uri. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (imageId(uri) == null) {
            throw new FileNotFoundException(uri.toString());
        }
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // The mode argument is ignored and the file is always opened read-only, unlike the
            // real media store, which also opens items for writing.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        } finally {
            cursor.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The real media store accepts inserts, updates and deletes of image rows; this stub
        // refuses all three.
        throw new UnsupportedOperationException("The media store here is read from its folder");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store here is read from its folder");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store here is read from its folder");
    }
}
