package cz.alrenex.androidskeleton.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.fragment.MainFragment;
import cz.alrenex.storiesland.R;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsStartScreenWithToolbarHiddenAndDefaultFont() {
        MainActivity activity = start();

        assertNotNull(App.getInstance().eventBus);
        assertSame(activity.getSupportActionBar(), activity.getDelegate().getSupportActionBar());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(10101010) instanceof MainFragment);

        TextView info = (TextView) activity.findViewById(R.id.infoButton);
        assertSame(TypefaceUtils.load(activity.getAssets(), "fonts/OpenSans-Regular.ttf"), info.getTypeface());
    }
}
