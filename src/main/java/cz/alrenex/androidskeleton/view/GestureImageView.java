/*
 * Lets the user move and resize an image by touch. Every event goes to a ScaleGestureDetector,
 * whose pinches change scaleFactor and trigger a new layout. One-finger moves set the view's
 * position directly, clamped inside boundaryWidth by boundaryHeight. Lifting or cancelling asks
 * the callback to refresh.
 */
package cz.alrenex.androidskeleton.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image the user drags within the boundary and pinches to scale; its size is the bitmap's size
 * times scaleFactor.
 */
public class GestureImageView extends ImageView {
    public int boundaryWidth;
    public int boundaryHeight;
    public float minScale = 0f;
    public float maxScale = Float.MAX_VALUE;
    public float scaleFactor = 1f;

    private final ScaleGestureDetector scaleDetector;
    private GestureCallback gestureCallback;
    private float touchOffsetX;
    private float touchOffsetY;

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // scaleFactor 1.5 with a pinch factor of 1.2 gives 1.8, which is cut to 1.6 if
                // maxScale is 1.6.
                setScaleFactor(Math.max(minScale, Math.min(scaleFactor * detector.getScaleFactor(), maxScale)));
                return true;
            }
        });
    }

    public void setGestureCallbacks(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        if (scaleFactor != this.scaleFactor) {
            this.scaleFactor = scaleFactor;
            // The size comes from scaleFactor through onMeasure, so a new layout is needed; an
            // unchanged value skips it.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Ignores the measure specs and uses the drawable's size, so 300 by 400 at scale 1.5
            // measures 450 by 600.
            setMeasuredDimension(Math.round(drawable.getIntrinsicWidth() * scaleFactor),
                    Math.round(drawable.getIntrinsicHeight() * scaleFactor));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first, so isInProgress below is current for this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the finger's offset from the view's corner so the image does not jump when
                // dragging starts.
                touchOffsetX = event.getRawX() - getX();
                touchOffsetY = event.getRawY() - getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A pinch does not also drag the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    setX(clamp(event.getRawX() - touchOffsetX, boundaryWidth - getWidth()));
                    setY(clamp(event.getRawY() - touchOffsetY, boundaryHeight - getHeight()));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureCallback != null) {
                    gestureCallback.onRefresh();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float clamp(float value, float max) {
        // Keeps value between 0 and max. For boundary 1080 and width 400, x stays within 0 to 680.
        // A view wider than its boundary has max below 0 and is pinned at 0.
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
