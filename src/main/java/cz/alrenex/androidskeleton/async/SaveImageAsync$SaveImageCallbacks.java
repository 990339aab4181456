/*
 * SaveImageAsync calls this on the main thread once writing has either finished or failed.
 */
package cz.alrenex.androidskeleton.async;

import android.net.Uri;

/**
 * Receives the Uri of the image written by SaveImageAsync, or null when it could not be written.
 */
public interface SaveImageAsync$SaveImageCallbacks {
    void shareImage(Uri imageUri);
}
