/*
 * Turns one byte array into a Bitmap on a background thread, and calls back on the main thread
 * only when decoding succeeded.
 */
package cz.alrenex.androidskeleton.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes the camera's JPEG bytes off the main thread and hands the photo to the callbacks.
 * Bytes that do not decode are dropped.
 */
public class SaveCameraImageAsync extends AsyncTask<byte[], Void, Bitmap> {
    private final SaveCameraImageAsync$SaveCameraImageCallbacks callbacks;

    public SaveCameraImageAsync(Context context, SaveCameraImageAsync$SaveCameraImageCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected Bitmap doInBackground(byte[]... params) {
        byte[] data = params[0];
        // decodeByteArray returns null for data it cannot read, and onPostExecute then drops it
        // without calling back.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            callbacks.onImageSaved(bitmap);
        }
    }
}
