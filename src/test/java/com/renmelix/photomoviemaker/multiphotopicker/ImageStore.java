/*
 * An in-memory SQLite table answers the picker's image queries. onCreate builds the table, add()
 * fills it with rows derived from a path, and query() passes the caller's projection, selection
 * and sort order straight to SQLite, so the picker's column names must exist in this table. The
 * database is kept in a static field that these three methods share. add() therefore works only
 * after the provider is set up, and each new setup replaces the table.
 */
package com.renmelix.photomoviemaker.multiphotopicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * MediaStore's images for tests (Robolectric has none): a table in memory that answers the
 * picker's queries. Register it with Robolectric.setupContentProvider(ImageStore.class, "media").
 */
public class ImageStore extends ContentProvider {
    public static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_data TEXT, _display_name TEXT, bucket_display_name TEXT, bucket_id TEXT, datetaken INTEGER, _size INTEGER)");
        return true;
    }

    /** Adds an image at the path, taken at the time. */
    public static void add(String path, long dateTaken) {
        // For "/sdcard/DCIM/Camera/c1.jpg" the folder is "/sdcard/DCIM/Camera", the display name
        // is "c1.jpg" and the bucket name is "Camera". The bucket id is the folder string's hash,
        // so images in the same folder share a bucket.
        String folder = path.substring(0, path.lastIndexOf('/'));
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        values.put("bucket_display_name", folder.substring(folder.lastIndexOf('/') + 1));
        values.put("bucket_id", folder.hashCode());
        values.put("datetaken", dateTaken);
        values.put("_size", 1);
        db.insert("images", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
