/*
 * Robolectric tests of the camera screen, which opens when the start screen is tapped on a device
 * with a camera and OpenGL ES 2. They cover the picture size chosen from the camera's list, the
 * preview start, and the tutorial that the first take-photo tap dismisses. They also cover capture
 * logging, the quarter turn before cropping, releasing the camera on pause, and a camera that
 * fails to open.
 */
package cz.alrenex.androidskeleton.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import cz.alrenex.androidskeleton.activity.MainActivity;
import cz.alrenex.androidskeleton.chromakey.GPUImage;
import cz.alrenex.androidskeleton.chromakey.GPUImageRenderer;
import cz.alrenex.androidskeleton.chromakey.GPUImageRenderer$2;
import cz.alrenex.storiesland.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFragmentTest {
    /**
     * Set by openCameraScreen so that tests can later pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;

    /** A device with a camera and OpenGL ES 2; AsyncTasks run their background part at once. */
    static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ConfigurationInfo gl = new ConfigurationInfo();
        // The lowest version GPUImage accepts, so constructing it does not throw.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Background work then runs on the calling thread, but onPostExecute is still posted to
        // the main looper and waits for an idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Runs everything due within 500 ms of simulated time, so delayed posts run as well as
        // immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Before
    public void setUp() {
        // Robolectric resets shadows for each test, so the device has to be described again every
        // time.
        setUpDevice();
    }

    private CameraFragment openCameraScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // With the camera feature present, tapping the start screen opens the camera screen
        // instead of the alert.
        controller.get().findViewById(R.id.baseLayout).performClick();
        idle();
        return (CameraFragment) controller.get().getSupportFragmentManager().findFragmentByTag("cameraFragment");
    }

    /** A photo as the camera hands it over: JPEG bytes. */
    static byte[] jpeg(int width, int height) {
        // The caller picks the dimensions so that a rotation shows up as swapped width and height.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    @Test
    public void photoTakenAfterTutorialReachesCropScreenTurned() {
        CameraFragment camera = openCameraScreen();
        assertTrue(camera.isResumed());
        // With the shadow camera's default sizes, the fragment settles on 320 by 240.
        Camera.Size size = camera.camera.getParameters().getPictureSize();
        assertEquals(320, size.width);
        assertEquals(240, size.height);
        assertTrue(camera.getRetainInstance());
        // What the renderer runs on the GL thread before its first frame: the preview starts.
        GPUImageRenderer renderer = new GPUImage(camera.getActivity()).renderer;
        // Called directly on the test thread, so the check does not depend on any GL thread
        // drawing a frame.
        new GPUImageRenderer$2(renderer, camera.camera).run();
        assertTrue(shadowOf(camera.camera).isPreviewing());

        View takePhoto = camera.getView().findViewById(R.id.takePhotoButton);
        assertEquals(View.VISIBLE, camera.tutorialLayout.getVisibility());
        // The first tap is taken up by the tutorial, so nothing is captured yet.
        takePhoto.performClick();
        idle();
        assertEquals(View.GONE, camera.tutorialLayout.getVisibility());
        assertFalse(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("PhotoCaptured"));

        takePhoto.performClick();
        idle();
        // ShadowLog collects log lines by tag, so the event is looked for in the FlurryAgent tag's
        // output.
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("logEvent PhotoCaptured"));

        // Calls the picture callback directly with a 64 by 48 JPEG instead of waiting for the
        // camera to deliver one.
        camera.onPictureTaken(jpeg(64, 48), camera.camera);
        idle();
        CropFragment crop = (CropFragment) controller.get().getSupportFragmentManager().findFragmentById(10101010);
        assertEquals("cropFragment", crop.getTag());
        ImageView shown = (ImageView) crop.cropImageView.getChildAt(0);
        Bitmap image = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The photo arrives turned a quarter, so the crop screen shows it 48 wide and 64 high.
        assertEquals(48, image.getWidth());
        assertEquals(64, image.getHeight());
    }

    @Test
    public void pauseReleasesCameraAndDismissedTutorialStaysHidden() {
        CameraFragment fragment = openCameraScreen();
        fragment.getView().findViewById(R.id.takePhotoButton).performClick();
        idle();
        Camera first = fragment.camera;

        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        idle();
        // Resume opens a new Camera instance rather than reusing the released one.
        assertNotSame(first, fragment.camera);
        assertFalse(shadowOf(fragment.camera).isReleased());
        assertEquals(View.GONE, fragment.tutorialLayout.getVisibility());
    }

    @Test
    public void pictureSizeIsFirstWidthBelow2000ButNot1500() {
        Camera device = Camera.open();
        Camera.Parameters parameters = device.getParameters();
        parameters.set("picture-size-values", "2592x1944,1500x1125,1920x1080,1280x720");
        device.setParameters(parameters);
        // Released so that the fragment can open the camera itself.
        device.release();

        Camera.Size size = openCameraScreen().camera.getParameters().getPictureSize();
        // From 2592x1944, 1500x1125, 1920x1080 and 1280x720, 2592 is not below 2000 and 1500 is
        // excluded. That makes 1920x1080, the first remaining size, the choice ahead of 1280x720.
        assertEquals(1920, size.width);
        assertEquals(1080, size.height);
    }

    /** A camera that another app holds: opening it fails, as it does on a device. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Replaces Camera.open, so every open in a test using this shadow throws, as it does
            // when another app holds the camera.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void busyCameraLeavesScreenOpenWithoutPicture() {
        CameraFragment fragment = openCameraScreen();
        assertTrue(fragment.isResumed());
        assertNull(fragment.camera);
        View takePhoto = fragment.getView().findViewById(R.id.takePhotoButton);
        takePhoto.performClick();
        idle();
        takePhoto.performClick();
        idle();
        // Both taps happen, yet with no camera nothing is captured or logged.
        assertFalse(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("PhotoCaptured"));

        controller.pause();
        // Pausing has no camera to release, and the fragment stays attached.
        assertTrue(fragment.isAdded());
    }
}
