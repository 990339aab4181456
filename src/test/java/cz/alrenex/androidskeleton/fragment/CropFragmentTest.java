/*
 * Drives the app from the camera screen to the crop screen and checks what the crop screen does
 * next: finish, retake, or survive recreation of the activity. The shadow GPUImage replaces the
 * real image filtering, so the filter and image the crop screen hands over can be read back from
 * its static fields. Each test starts from the crop fragment found by reachCropScreen, which must
 * run after the device setup that CameraFragmentTest provides.
 */
package cz.alrenex.androidskeleton.fragment;

import static cz.alrenex.androidskeleton.fragment.CameraFragmentTest.idle;
import static cz.alrenex.androidskeleton.fragment.CameraFragmentTest.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cz.alrenex.androidskeleton.activity.MainActivity;
import cz.alrenex.androidskeleton.filter.ChromaKeyFilter;
import cz.alrenex.storiesland.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CropFragmentTest.ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class CropFragmentTest {
    /**
     * Stands in for the GPU, which Robolectric lacks: remembers the filter and image it is given
     * and hands back a copy of the image as the filtered result.
     */
    @Implements(GPUImage.class)
    public static class ShadowGPUImage {
        /**
         * Static because Robolectric makes a separate shadow for each GPUImage instance, and the
         * test has no reference to that instance; each Done click overwrites these fields.
         */
        static GPUImageFilter filter;
        static Bitmap image;
        static Bitmap result;

        /**
         * Replaces the real constructor, so none of its body runs under Robolectric.
         */
        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setFilter(GPUImageFilter filter) {
            ShadowGPUImage.filter = filter;
        }

        @Implementation
        protected void setImage(Bitmap bitmap) {
            image = bitmap;
        }

        @Implementation
        protected Bitmap getBitmapWithFilterApplied() {
            // The copy is a new object, so the identity check on the stylize arguments proves the
            // screen passes on exactly the filtered result and not the input image.
            result = image.copy(Bitmap.Config.ARGB_8888, false);
            return result;
        }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private CropFragment crop;

    /**
     * Each idle call lets posted work and fragment transactions finish before the next step looks
     * up a fragment by tag.
     */
    @Before
    public void reachCropScreen() {
        CameraFragmentTest.setUpDevice();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        activity.findViewById(R.id.baseLayout).performClick();
        idle();
        CameraFragment camera = (CameraFragment) activity.getSupportFragmentManager().findFragmentByTag("cameraFragment");
        // A 64 x 48 JPEG goes in; the recreation test later expects a 48-wide, 64-high bitmap, so
        // the crop screen shows this photo turned a quarter turn.
        camera.onPictureTaken(jpeg(64, 48), camera.camera);
        idle();
        crop = (CropFragment) activity.getSupportFragmentManager().findFragmentByTag("cropFragment");
    }

    @Test
    public void doneKeysOutCroppedPhotoAndShowsStylizeScreen() {
        // Read before the click, so the sizes compare against what the crop view held when Done
        // was pressed.
        Bitmap cropped = crop.cropImageView.getCroppedImage();
        crop.getView().findViewById(R.id.doneButton).performClick();
        idle();

        assertTrue(ShadowGPUImage.filter instanceof ChromaKeyFilter);
        assertEquals(cropped.getWidth(), ShadowGPUImage.image.getWidth());
        assertEquals(cropped.getHeight(), ShadowGPUImage.image.getHeight());
        FragmentManager manager = activity.getSupportFragmentManager();
        StylizeFragment stylize = (StylizeFragment) manager.findFragmentById(10101010);
        assertEquals("cropStylize", stylize.getTag());
        // assertSame, not assertEquals: the bitmap in the arguments must be the very object the
        // filter returned.
        assertSame(ShadowGPUImage.result, stylize.getArguments().getParcelable(StylizeFragment.BUNDLE_IMAGE_KEY));
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void retakeShowsCameraScreenAgain() {
        crop.getView().findViewById(R.id.retakeButton).performClick();
        idle();

        CameraFragment camera = (CameraFragment) activity.getSupportFragmentManager().findFragmentById(10101010);
        assertTrue(camera.isResumed());
        assertTrue(camera.camera != null);
    }

    @Test
    public void recreatedActivityShowsPhotoOnCropScreenAgain() {
        // recreate builds a new activity, so the old activity field is stale; the crop fragment
        // must bring its photo back from saved state, and it is found through controller.get().
        controller.recreate();
        idle();

        CropFragment again = (CropFragment) controller.get().getSupportFragmentManager().findFragmentById(10101010);
        ImageView shown = (ImageView) again.cropImageView.getChildAt(0);
        Bitmap image = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(48, image.getWidth());
        assertEquals(64, image.getHeight());
    }
}
