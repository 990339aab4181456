/*
 * Runs PreviewUtils.createPreview at full size on a background thread, then reports the bitmap,
 * and whether one exists, to the callbacks on the main thread.
 */
package cz.alrenex.androidskeleton.async;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cz.alrenex.androidskeleton.model.ImageParams;
import cz.alrenex.androidskeleton.utils.PreviewUtils;

/**
 * Builds the full-size montage off the main thread.
 */
public class GenerateImageAsync extends AsyncTask<ImageParams, Void, Bitmap> {
    /**
     * Receives the montage; success is false when none could be built.
     */
    public interface GenerateImageCallbacks {
        void onImageGenerated(Bitmap bitmap, boolean success);
    }

    /**
     * Read from the context once at construction, so the background step works with Resources
     * alone and this class keeps no Context.
     */
    private final Resources resources;
    private final GenerateImageCallbacks callbacks;

    public GenerateImageAsync(Context context, GenerateImageCallbacks callbacks) {
        this.resources = context.getResources();
        this.callbacks = callbacks;
    }

    @Override
    protected Bitmap doInBackground(ImageParams... params) {
        // Only the first ImageParams is used. A null background makes createPreview return null,
        // which onPostExecute reports as success false.
        return PreviewUtils.createPreview(resources, params[0], true);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callbacks.onImageGenerated(bitmap, bitmap != null);
    }
}
