/*
 * Builds both the small preview and the full montage. It copies the background, draws the user
 * bitmap into the copy at the foreground rectangle scaled by the background ratio, and, for the
 * preview only, shrinks the result to a fixed width. The caller's background bitmap is never drawn
 * on.
 */
package cz.alrenex.androidskeleton.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cz.alrenex.androidskeleton.model.ForegroundSpecs;
import cz.alrenex.androidskeleton.model.ImageParams;

/**
 * Composes the user image onto the background.
 */
public final class PreviewUtils {
    /**
     * Width of the preview image in dp; the full montage keeps the background's size.
     */
    private static final int PREVIEW_WIDTH_DP = 96;

    private PreviewUtils() {
    }

    /**
     * Draws the user bitmap onto a copy of the background at the foreground rectangle times the
     * background ratio.
     *
     * @param fullSize true for the montage in the background's size, false for a small preview
     * @return the composed bitmap, or null when there is no background
     */
    public static Bitmap createPreview(Resources resources, ImageParams params, boolean fullSize) {
        if (params.backgroundBitmap == null) {
            return null;
        }
        // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap.
        Bitmap result = params.backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
        ForegroundSpecs foreground = params.foreground;
        float ratio = params.background.ratio;
        if (params.userBitmap != null && foreground.width > 0 && foreground.height > 0 && !Float.isInfinite(ratio)) {
            // With x 10, y 20, a size of 100 by 50 and ratio 2.5, the destination is left 25, top
            // 50, right 275, bottom 175.
            RectF destination = new RectF(foreground.x * ratio, foreground.y * ratio,
                    (foreground.x + foreground.width) * ratio, (foreground.y + foreground.height) * ratio);
            new Canvas(result).drawBitmap(params.userBitmap, null, destination, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        if (fullSize) {
            return result;
        }
        int width = Math.round(PREVIEW_WIDTH_DP * resources.getDisplayMetrics().density);
        // A result already no wider than the target is returned as it is rather than scaled up.
        if (width >= result.getWidth()) {
            return result;
        }
        // Keeps the aspect ratio with integer division. At density 2 the width is 192, so a 1000
        // by 600 result gets height 115; max keeps at least one row.
        int height = Math.max(1, result.getHeight() * width / result.getWidth());
        Bitmap preview = Bitmap.createScaledBitmap(result, width, height, true);
        result.recycle();
        return preview;
    }
}
