/*
 * Extends the library renderer in two ways. The camera's SurfaceTexture is refreshed before each
 * draw, and outside code can queue work for the GL thread through runOnDraw.
 */
package cz.alrenex.androidskeleton.chromakey;

import android.graphics.SurfaceTexture;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * GPUImage's renderer with the camera hook-up the preview needs: the camera draws into the
 * SurfaceTexture set up by GPUImageRenderer$2, and its frames reach this renderer as preview
 * callbacks.
 */
public class GPUImageRenderer extends jp.co.cyberagent.android.gpuimage.GPUImageRenderer {
    /**
     * The camera's preview target; set on the GL thread by GPUImageRenderer$2.
     */
    SurfaceTexture surfaceTexture;

    public GPUImageRenderer(GPUImageFilter filter) {
        super(filter);
    }

    /**
     * Runs the runnable on the GL thread before the next frame is drawn; public here so the camera
     * screen can hand its set-up in.
     */
    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The field stays null until the set-up runnable has run, so frames drawn before that skip
        // the update.
        if (surfaceTexture != null) {
            // Latches the newest camera frame into the texture on the GL thread, before super
            // draws, so this frame uses it.
            surfaceTexture.updateTexImage();
        }
        super.onDrawFrame(gl);
    }
}
