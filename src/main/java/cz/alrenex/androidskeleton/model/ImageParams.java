/*
 * Bundles the inputs of PreviewUtils.createPreview so an AsyncTask can take them as one parameter.
 * A null backgroundBitmap yields no image, and a null userBitmap yields the background alone.
 */
package cz.alrenex.androidskeleton.model;

import android.graphics.Bitmap;

/**
 * Everything needed to compose the user image onto the background.
 */
public class ImageParams {
    public final ForegroundSpecs foreground;
    public final BackgroundSpecs background;
    public final Bitmap userBitmap;
    public final Bitmap backgroundBitmap;

    public ImageParams(ForegroundSpecs foreground, BackgroundSpecs background, Bitmap userBitmap, Bitmap backgroundBitmap) {
        this.foreground = foreground;
        this.background = background;
        this.userBitmap = userBitmap;
        this.backgroundBitmap = backgroundBitmap;
    }
}
