/*
 * Lets SaveCameraImageAsync hand the decoded photo back on the main thread.
 */
package cz.alrenex.androidskeleton.async;

import android.graphics.Bitmap;

/**
 * Receives the photo decoded by SaveCameraImageAsync.
 */
public interface SaveCameraImageAsync$SaveCameraImageCallbacks {
    void onImageSaved(Bitmap savedBitmap);
}
