/*
 * Immutable value that PreviewUtils multiplies into every foreground coordinate to reach bitmap
 * pixels.
 */
package cz.alrenex.androidskeleton.model;

/**
 * ratio: background bitmap pixels per displayed pixel.
 */
public class BackgroundSpecs {
    public final float ratio;

    public BackgroundSpecs(float ratio) {
        this.ratio = ratio;
    }
}
