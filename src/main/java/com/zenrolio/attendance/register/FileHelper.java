package com.zenrolio.attendance.register;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.apache.cordova.CordovaInterface;

/**
 * Finds the file behind a picked image's Uri.
 */
public class FileHelper
{

    /**
     * A file: Uri gives its path; a content: Uri the MediaStore DATA column of its row, or null
     * when it has none.
     */
    public static String getRealPath(Uri uri, CordovaInterface cordova) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = cordova.getActivity().getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        String result = null;
        if (cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return result;
    }
}
