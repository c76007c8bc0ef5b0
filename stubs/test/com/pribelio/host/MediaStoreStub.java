// Stand-in for Android's media store, which Robolectric lacks (its own provider knows no files):
// the external video, audio and image tables hold the files of their kind on external storage,
// each with an id that stays with its file, a newer file getting a higher id. Deleting a row's
// Uri deletes its file, and a row's Uri queries that row alone. It has no thumbnails.
package com.pribelio.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaStoreStub extends ContentProvider {
    static final Uri[] TABLES = {MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI};
    private static final List<List<String>> EXTENSIONS = Arrays.asList(
            Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi"),
            Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac"),
            Arrays.asList("png", "jpg", "jpeg", "gif", "webp", "bmp"));
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT, kind TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        sync();
        List<String> args = new ArrayList<>();
        String where = "kind = ?";
        args.add(kind(uri));
        if (uri.getPathSegments().size() > 3) {
            where += " AND _id = ?";
            args.add(uri.getLastPathSegment());
        }
        if (selection != null) where += " AND (" + selection + ")";
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        try (Cursor row = db.query("files", new String[] {"_data"}, "_id = ?", id, null, null, null)) {
            if (row.moveToFirst()) new File(row.getString(0)).delete();
        }
        return db.delete("files", "_id = ?", id);
    }

    private static String kind(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    /** Forgets the files that are gone and numbers the new ones, oldest first. */
    private void sync() {
        try (Cursor rows = db.query("files", new String[] {"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(1)).exists()) db.delete("files", "_id = ?", new String[] {rows.getString(0)});
            }
        }
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), found);
        found.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getPath));
        for (File file : found) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            for (int k = 0; k < TABLES.length && dot > 0; k++) {
                if (EXTENSIONS.get(k).contains(name.substring(dot + 1).toLowerCase())) {
                    ContentValues row = new ContentValues();
                    row.put("_data", file.getAbsolutePath());
                    row.put("title", name.substring(0, dot));
                    row.put("kind", kind(TABLES[k]));
                    db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
        }
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) collect(file, found);
            else found.add(file);
        }
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every Uri, unlike the Android media store, which reports a MIME type for
        // its items.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Always throws, unlike the Android media store, which accepts new rows.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always throws, unlike the Android media store, which lets rows be updated.
        throw new UnsupportedOperationException();
    }
}
