/*
 * Adds nothing to Gallery except the Context and AttributeSet constructor that layout inflation
 * calls. The deprecation warning Gallery raises is suppressed.
 */
package cz.alrenex.androidskeleton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontally scrolling AdapterView for the background list, built on the framework's Gallery.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
