/*
 * Checks at construction that the device reports OpenGL ES 2.0 or later, and only then builds a
 * renderer with ChromaKeyFilter. glSurfaceView is left for the caller to assign.
 */
package cz.alrenex.androidskeleton.chromakey;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;

import cz.alrenex.androidskeleton.filter.ChromaKeyFilter;

/**
 * Holds the chroma key renderer of the camera preview and the surface it draws on.
 */
public class GPUImage {
    /**
     * Renderer of the camera frames, keying out the green screen.
     */
    public final GPUImageRenderer renderer;
    /**
     * Surface the renderer draws on; set by the caller.
     */
    public GLSurfaceView glSurfaceView;

    public GPUImage(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 is ES 2.0.
        // Anything lower throws before a renderer exists.
        if (activityManager.getDeviceConfigurationInfo().reqGlEsVersion < 0x20000) {
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }
        renderer = new GPUImageRenderer(new ChromaKeyFilter());
    }
}
