/*
 * Connects a camera to a GPUImageRenderer. A new GL texture backs the SurfaceTexture stored on the
 * renderer, onDrawFrame later refreshes that texture, and the renderer receives every preview
 * frame.
 */
package cz.alrenex.androidskeleton.chromakey;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;

import java.io.IOException;

/**
 * Run on the GL thread: gives the camera a texture to preview into, makes the renderer its
 * preview callback and starts the preview.
 */
public class GPUImageRenderer$2 implements Runnable {
    private final GPUImageRenderer renderer;
    private final Camera camera;

    public GPUImageRenderer$2(GPUImageRenderer renderer, Camera camera) {
        this.renderer = renderer;
        this.camera = camera;
    }

    @Override
    public void run() {
        int[] textures = new int[1];
        // Texture names must be generated on the thread that owns the GL context, which is why
        // this work runs as a Runnable on that thread.
        GLES20.glGenTextures(1, textures, 0);
        renderer.surfaceTexture = new SurfaceTexture(textures[0]);
        try {
            camera.setPreviewTexture(renderer.surfaceTexture);
            camera.setPreviewCallback(renderer);
            camera.startPreview();
        } catch (IOException e) {
            // If setPreviewTexture throws, the trace is printed and neither the preview callback
            // nor the preview itself is set.
            e.printStackTrace();
        }
    }
}
