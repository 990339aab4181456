/*
 * Caches a row's label and thumbnail views, so getView finds them once for each inflated row.
 */
package cz.alrenex.androidskeleton.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BackgroundAdapter$ViewHolder {
    TextView label;

    ImageView thumbnail;
}
