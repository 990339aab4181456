/*
 * Single-method listener shared by GestureImageView and GestureHorizontalScrollView.
 */
package cz.alrenex.androidskeleton.view;

/**
 * Told when a drag, pinch or scroll has ended, so the preview can be built again.
 */
public interface GestureCallback {
    void onRefresh();
}
