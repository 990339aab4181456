/*
 * Compresses the first bitmap passed to execute into one JPEG in the app's external cache
 * directory. It then hands the file's Uri to shareImage, or null on any failure.
 */
package cz.alrenex.androidskeleton.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the montage to a JPEG file that other apps can read and hands its Uri to the callbacks.
 */
public class SaveImageAsync extends AsyncTask<Bitmap, Void, Uri> {
    private final SaveImageAsync$SaveImageCallbacks callbacks;
    private final File directory;

    public SaveImageAsync(SaveImageAsync$SaveImageCallbacks callbacks, Context context) {
        this.callbacks = callbacks;
        // getExternalCacheDir returns null when shared storage is unavailable, and doInBackground
        // then returns null at once.
        this.directory = context.getExternalCacheDir();
    }

    @Override
    protected Uri doInBackground(Bitmap... params) {
        if (directory == null) {
            return null;
        }
        // The name is fixed, so each save overwrites the previous montage.
        File file = new File(directory, "montage.jpg");
        try {
            FileOutputStream stream = new FileOutputStream(file);
            try {
                if (!params[0].compress(Bitmap.CompressFormat.JPEG, 90, stream)) {
                    return null;
                }
            } finally {
                // Closing in finally releases the file even when compress returns false or throws.
                // An IOException from close is caught below as well.
                stream.close();
            }
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        callbacks.shareImage(uri);
    }
}
