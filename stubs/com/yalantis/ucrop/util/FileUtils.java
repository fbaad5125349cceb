// Stand-in for uCrop (com.yalantis.ucrop): the served 2.2.0 is built on the old support library; called members only.
package com.yalantis.ucrop.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** File paths of content and file Uris. */
public final class FileUtils {
    private FileUtils() {}

    /** The file path behind the uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (!"content".equalsIgnoreCase(uri.getScheme())) return null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    return "primary".equalsIgnoreCase(id[0]) && id.length > 1 ? Environment.getExternalStorageDirectory() + "/" + id[1] : null;
                case "com.android.providers.media.documents":
                    Uri media = "video".equals(id[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(id[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return data(context, ContentUris.withAppendedId(media, Long.parseLong(id[1])));
                default:
                    return null;
            }
        }
        return data(context, uri);
    }

    private static String data(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
