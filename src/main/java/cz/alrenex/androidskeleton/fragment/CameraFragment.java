/*
 * Runs the camera screen. onViewCreated wires the GL surface to a GPUImage renderer. onResume
 * opens the camera, picks a picture size, restores the tutorial visibility and connects the
 * preview to the renderer, and onPause stops and releases the camera and records the tutorial
 * flag. A capture ends in onPictureTaken, which starts SaveCameraImageAsync on the JPEG bytes;
 * onImageSaved then hands the resulting bitmap to a new CropFragment through the fragment
 * listener.
 */
package cz.alrenex.androidskeleton.fragment;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.async.SaveCameraImageAsync;
import cz.alrenex.androidskeleton.async.SaveCameraImageAsync$SaveCameraImageCallbacks;
import cz.alrenex.androidskeleton.chromakey.GPUImage;
import cz.alrenex.androidskeleton.chromakey.GPUImageRenderer;
import cz.alrenex.androidskeleton.chromakey.GPUImageRenderer$2;
import cz.alrenex.androidskeleton.fragment.base.BaseFragment;

import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * Fragment containing camera preview and controls.
 */
public class CameraFragment extends BaseFragment implements Camera.PictureCallback, SaveCameraImageAsync$SaveCameraImageCallbacks {

    /**
     * Set in onResume and null when the camera could not be opened; the photo button's listener
     * reads it before taking a picture.
     */
    Camera camera;
    GLSurfaceView glSurfaceView;
    /**
     * Its GONE state is what the saved_hidden_tutorial flag records.
     */
    RelativeLayout tutorialLayout;

    /**
     * Created in onViewCreated and used in onResume, which the fragment lifecycle always calls
     * after the view exists.
     */
    private GPUImage gpuImage;

    /**
     * Opens the first rear facing camera
     */
    private static Camera openCamera() {
        Camera c = null;
        try {
            // With no argument, Camera.open returns the first back-facing camera or null if there
            // is none; an exception, for example when the camera is busy, also leaves null.
            c = Camera.open();
        } catch (Exception e) {
            // do nothing -> camera stays null
        }
        return c;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(cz.alrenex.storiesland.R.layout.fragment_camera, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // retain this fragment across configuration changes
        setRetainInstance(true);
        glSurfaceView.setZOrderMediaOverlay(true);
        // RGBA 8-8-8-8 with a 16-bit depth buffer and no stencil, matching the RGBA_8888 surface
        // format.
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        gpuImage = new GPUImage(getActivity());

        gpuImage.glSurfaceView = glSurfaceView;
        // GLSurfaceView needs the client version and config chooser before setRenderer, which it
        // accepts only once per view.
        gpuImage.glSurfaceView.setEGLContextClientVersion(2);
        gpuImage.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        gpuImage.glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        gpuImage.glSurfaceView.setRenderer(gpuImage.renderer);
        // Draws only on requestRender until onResume switches to continuous rendering for the live
        // preview.
        gpuImage.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        gpuImage.glSurfaceView.requestRender();
    }

    @Override
    public void onResume() {
        super.onResume();

        // openCamera returns null when the camera can't be opened; the screen then has no preview.
        camera = openCamera();
        if (camera == null)
            return;
        Camera.Parameters cameraParameters = camera.getParameters();

        Camera.Size size = null;
        for (Camera.Size sizes : cameraParameters.getSupportedPictureSizes()) {
            // Takes the first reported size whose width is under 2000 and not exactly 1500: from
            // widths 4000, 1500, 1920 it stops at 1920, because 4000 is too wide and 1500 meets
            // neither branch.
            if (sizes.width < 2000 && sizes.width > 1500 || sizes.width < 1500) {
                size = sizes;
                break;
            }
        }

        // The flag comes from onPause; with no arguments the layout keeps the visibility set in
        // the layout file.
        if (getArguments() != null) {
            tutorialLayout.setVisibility(getArguments().getBoolean("saved_hidden_tutorial", false) ? View.GONE : View.VISIBLE);
        }
        assert size != null;
        cameraParameters.setPictureSize(size.width, size.height);
        camera.setParameters(cameraParameters);

        GPUImage gpuImage = this.gpuImage;
        Camera camera = this.camera;
        // Preview frames arrive all the time, so the surface redraws every frame instead of only
        // on request.
        gpuImage.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // Above API 10 the camera is handed to the renderer through a task queued with runOnDraw;
        // on API 10 and below the renderer becomes the preview callback and the preview starts at
        // once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            GPUImageRenderer renderer = gpuImage.renderer;
            renderer.runOnDraw(new GPUImageRenderer$2(renderer, camera));
        } else {
            camera.setPreviewCallback(gpuImage.renderer);
            camera.startPreview();
        }

        // The crop screen likewise rotates the saved photo by 90 degrees.
        gpuImage.renderer.setRotation(Rotation.ROTATION_90);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null when openCamera failed. The preview callback is cleared before release so the
        // renderer gets no more frames, and onResume opens the camera again.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
        }

        // Kept in the fragment's arguments, the flag survives until onResume reads it back.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // True once the tutorial has been faded out and set GONE.
        bundle.putBoolean("saved_hidden_tutorial", tutorialLayout.getVisibility() == View.GONE);
    }

    @Override
    public void onImageSaved(Bitmap savedBitmap) {
        // Without a listener the saved bitmap goes nowhere.
        if (fragmentListener != null) {
            fragmentListener.onFragmentChanged(CropFragment.newInstance(savedBitmap), "cropFragment", false);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Saving is skipped when there is no listener or no JPEG data; this fragment is passed as
        // the callback that receives onImageSaved.
        if (fragmentListener != null && data != null) {
            new SaveCameraImageAsync(getActivity(), this).execute(data);
        }
    }
}
