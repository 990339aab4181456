/*
 * Wraps each activity's context with Calligraphy before the framework attaches it, so views
 * inflated afterwards pick up the default font.
 */
package cz.alrenex.androidskeleton.activity.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of every activity; wraps the base context so the default font set up in App applies.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
