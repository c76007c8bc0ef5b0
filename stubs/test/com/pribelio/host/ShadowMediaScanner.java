// Stand-in for Android's media scanner, whose Robolectric shadow never calls back: scanFile
// calls the listener with each path and its content Uri in the media store (null if it is no
// media file).
package com.pribelio.host;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            Uri uri = null;
            for (Uri table : MediaStoreStub.TABLES) {
                try (Cursor row = context.getContentResolver().query(table, new String[] {"_id"}, "_data = ?", new String[] {path}, null)) {
                    if (row.moveToFirst()) uri = ContentUris.withAppendedId(table, row.getLong(0));
                }
            }
            if (callback != null) callback.onScanCompleted(path, uri);
        }
    }
}
