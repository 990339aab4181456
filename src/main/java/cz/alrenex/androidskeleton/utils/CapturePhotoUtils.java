/*
 * Writes a bitmap into the shared image collection in two steps. It first inserts a row describing
 * the image, then streams JPEG bytes into that row's Uri, and removes the row again if anything
 * fails.
 */
package cz.alrenex.androidskeleton.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves bitmaps into the device's image gallery.
 */
public final class CapturePhotoUtils {
    private CapturePhotoUtils() {
    }

    /**
     * Inserts the bitmap as a JPEG into MediaStore's images with title, description and dates.
     *
     * @return the URL of the new entry, or null when it could not be written
     */
    public static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so a now of 5,000 ms
        // stores 5 and 5000.
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);

        Uri url = null;
        try {
            url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (url == null) {
                // No row was created, so there is nothing to remove.
                return null;
            }
            OutputStream stream = resolver.openOutputStream(url);
            try {
                // JPEG at quality 90 of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
            return url.toString();
        } catch (IOException | RuntimeException e) {
            if (url != null) {
                // Removes the row inserted above so that a failed write leaves no empty entry in
                // the gallery.
                resolver.delete(url, null, null);
            }
            return null;
        }
    }
}
