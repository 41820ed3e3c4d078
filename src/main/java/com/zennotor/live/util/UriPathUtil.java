/*
 * Resolves a picked file's Uri to a filesystem path. getPath sorts by scheme and sends
 * documents-provider Uris to getDocumentPath, which branches by authority. Every provider lookup
 * ends in queryDataColumn, which reads the media store's DATA column from the first row. A
 * provider error, an empty result or an unknown form gives null rather than an exception.
 */
package com.zennotor.live.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a picked picture's Uri.
 */
public final class UriPathUtil {

    private UriPathUtil() {
    }

    /**
     * A "file:" Uri gives its path; a media "content:" Uri (also one from the documents picker of
     * Android 4.4 and later) gives the file the media store keeps for it. Null when there is no
     * file behind the Uri.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a bare path; for example, "/storage/a.jpg" gives
        // "/storage/a.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        // DocumentsContract exists only from API 19 (KITKAT), so the version check must come
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        return queryDataColumn(context, uri, null, null);
    }

    private static String getDocumentPath(Context context, Uri uri) {
        String documentId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg" lies on the primary shared storage.
            String[] parts = documentId.split(":", 2);
            // Only the primary volume maps to a path here; any other volume name before the colon
            // gives null.
            if (parts.length == 2 && "primary".equalsIgnoreCase(parts[0])) {
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                return queryDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                // "raw:/path" ids name the file directly.
                return documentId.startsWith("raw:") ? documentId.substring(4) : null;
            }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42" is row 42 of the media store's images.
            String[] parts = documentId.split(":", 2);
            if (parts.length == 2 && "image".equals(parts[0])) {
                // Only images are looked up here, so "video:7" or "audio:7" give null. The id goes
                // in as a selection argument, not into the query text.
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{parts[1]});
            }
            return null;
        }
        // Other document providers are asked directly for a DATA column.
        return queryDataColumn(context, uri, null, null);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            // moveToFirst is false on an empty result, which then falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            // A provider without a data column has no file to give.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return when a path is found.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
