/*
 * Debounces scroll changes. Every change cancels the pending end-of-scroll runnable and posts it
 * again, so it runs only after the position has stayed still for 100 ms.
 */
package cz.alrenex.androidskeleton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that tells its callback once a scroll, dragged or flung, has come to rest.
 */
public class GestureHorizontalScrollView extends HorizontalScrollView {
    private static final long SCROLL_END_DELAY_MS = 100;

    private GestureCallback gestureCallback;

    private final Runnable scrollEnded = new Runnable() {
        @Override
        public void run() {
            if (gestureCallback != null) {
                gestureCallback.onRefresh();
            }
        }
    };

    public GestureHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Removing first keeps at most one runnable pending. During a fling that changes every 16
        // ms, it runs once, 100 ms after the last change.
        removeCallbacks(scrollEnded);
        postDelayed(scrollEnded, SCROLL_END_DELAY_MS);
    }
}
