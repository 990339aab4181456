/*
 * Checks PreviewUtils.createPreview on a blue 400 x 300 background and a red 15 x 20 user image. A
 * full-size montage must place and scale the user image by the background ratio and leave the
 * input untouched; a preview must be much smaller and keep the aspect.
 */
package cz.alrenex.androidskeleton.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cz.alrenex.androidskeleton.model.BackgroundSpecs;
import cz.alrenex.androidskeleton.model.ForegroundSpecs;
import cz.alrenex.androidskeleton.model.ImageParams;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewUtilsTest {
    @Test
    public void montagePlacesUserAtForegroundTimesRatioAndPreviewIsSmaller() {
        Bitmap background = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.BLUE);
        Bitmap user = Bitmap.createBitmap(15, 20, Bitmap.Config.ARGB_8888);
        user.eraseColor(Color.RED);
        // Shown at half size: the user image at (10, 20), 30 x 40 on screen.
        ImageParams params = new ImageParams(new ForegroundSpecs(10, 20, 30, 40), new BackgroundSpecs(2f), user, background);
        Resources resources = RuntimeEnvironment.getApplication().getResources();

        // With ratio 2, the on-screen box (10, 20, 30 x 40) becomes (20, 40, 60 x 80), so red
        // fills x 20 to 79 and y 40 to 119, and each pixel just outside must stay blue.
        Bitmap montage = PreviewUtils.createPreview(resources, params, true);
        assertEquals(400, montage.getWidth());
        assertEquals(Color.RED, montage.getPixel(20, 40));
        assertEquals(Color.RED, montage.getPixel(79, 119));
        assertEquals(Color.BLUE, montage.getPixel(19, 40));
        assertEquals(Color.BLUE, montage.getPixel(20, 39));
        assertEquals(Color.BLUE, montage.getPixel(80, 119));
        assertEquals(Color.BLUE, montage.getPixel(79, 120));
        // The background keeps its colour, so the montage is drawn on a separate bitmap.
        assertEquals(Color.BLUE, background.getPixel(20, 40));

        Bitmap preview = PreviewUtils.createPreview(resources, params, false);
        // The preview is 96 dp wide in pixels, and its height keeps 400:300 with integer division,
        // e.g. at density 1: 96 wide, 72 high.
        int width = Math.round(96 * resources.getDisplayMetrics().density);
        assertEquals(width, preview.getWidth());
        assertEquals(300 * width / 400, preview.getHeight());
    }
}
