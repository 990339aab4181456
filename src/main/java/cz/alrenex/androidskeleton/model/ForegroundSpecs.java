/*
 * Immutable rectangle that PreviewUtils scales by BackgroundSpecs.ratio. A zero or negative width
 * or height makes it skip the user image.
 */
package cz.alrenex.androidskeleton.model;

/**
 * Place and size of the user image in displayed pixels; x already includes the background scroll.
 */
public class ForegroundSpecs {
    public final float x;
    public final float y;
    public final int width;
    public final int height;

    public ForegroundSpecs(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
