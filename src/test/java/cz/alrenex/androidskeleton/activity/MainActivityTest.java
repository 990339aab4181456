/*
 * Robolectric tests of MainActivity's screen flow. Each test builds the activity and idles the
 * main looper so posted fragment work completes. It then drives the activity through clicks,
 * onFragmentChanged, activity results, the home item, back and recreation. The checks cover which
 * fragment sits under id 10101010, the back stack depth and whether the action bar shows.
 */
package cz.alrenex.androidskeleton.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.fragment.MainFragment;
import cz.alrenex.storiesland.R;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Without idling, transactions committed during setup might not have run when the test looks.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsStartScreenWithToolbarHiddenAndDefaultFont() {
        MainActivity activity = start();

        assertNotNull(App.getInstance().eventBus);
        // The action bar returned directly and the one returned through the AppCompat delegate
        // must be the same object.
        assertSame(activity.getSupportActionBar(), activity.getDelegate().getSupportActionBar());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(10101010) instanceof MainFragment);

        TextView info = (TextView) activity.findViewById(R.id.infoButton);
        // assertSame holds because TypefaceUtils caches each loaded font, so a view styled through
        // the Calligraphy wrapper holds that very Typeface.
        assertSame(TypefaceUtils.load(activity.getAssets(), "fonts/OpenSans-Regular.ttf"), info.getTypeface());
    }

    @Test
    public void infoButtonOpensInfoWithUpArrowAndTappableLinks() {
        MainActivity main = start();
        // performClick runs the listener at once. The shadow records the started Intent instead of
        // launching anything.
        main.findViewById(R.id.infoButton).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        ActionBar bar = info.getSupportActionBar();
        assertTrue(bar.isShowing());
        // DISPLAY_HOME_AS_UP is one bit of the display options mask, hence the AND.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Without LinkMovementMethod, the URLSpans checked next would show but not respond to
        // taps.
        assertTrue(info.textView.getMovementMethod() instanceof LinkMovementMethod);
        CharSequence text = info.textView.getText();
        assertTrue(((android.text.Spanned) text).getSpans(0, text.length(), URLSpan.class).length > 0);
    }

    @Test
    public void tapWithoutCameraShowsDismissableAlertAndNoCameraScreen() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        MainActivity activity = start();
        activity.findViewById(R.id.baseLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.alert_camera_not_found_title), shadowOf(alert).getTitle().toString());
        assertEquals(activity.getString(R.string.alert_camera_not_found_message), shadowOf(alert).getMessage().toString());
        // AlertDialog hides buttons that were never given text, so a GONE positive button means
        // the alert offers only the negative one.
        assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(10101010) instanceof MainFragment);
    }

    /** Records the activity result handed to it. */
    public static class ResultFragment extends Fragment {
        /**
         * Stays 0 until a result arrives, and is package-private so the test can read it directly.
         */
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test
    public void onFragmentChangedStacksScreensTogglesToolbarAndClearsOnNull() {
        MainActivity activity = start();
        FragmentManager manager = activity.getSupportFragmentManager();

        // The boolean decides whether the action bar shows, as the asserts after each call check.
        // Every call here also adds a back stack entry.
        activity.onFragmentChanged(new MainFragment(), "first", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(1, manager.getBackStackEntryCount());

        ResultFragment second = new ResultFragment();
        activity.onFragmentChanged(second, "second", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(2, manager.getBackStackEntryCount());
        assertSame(second, manager.findFragmentByTag("second"));

        // Request code 7 reaching the fragment shows that the activity passes results on to its
        // fragments.
        shadowOf(activity).callOnActivityResult(7, 0, null);
        assertEquals(7, second.requestCode);

        // The activity handles the home item by popping one entry, which brings "first" back.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.getBackStackEntryCount());
        assertSame(manager.findFragmentByTag("first"), manager.findFragmentById(10101010));

        activity.onFragmentChanged(new ResultFragment(), "third", true);
        shadowOf(Looper.getMainLooper()).idle();
        // A null fragment with the "mainFragment" tag empties the whole back stack, two entries
        // here, and shows a MainFragment with the bar hidden.
        activity.onFragmentChanged(null, "mainFragment", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, manager.getBackStackEntryCount());
        assertTrue(manager.findFragmentById(10101010) instanceof MainFragment);
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void recreateKeepsShownScreenAndBackStack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // ResultFragment is a public static class with a no-argument constructor, which the
        // fragment manager needs in order to re-create it after recreate.
        controller.get().onFragmentChanged(new ResultFragment(), "second", true);
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        FragmentManager manager = activity.getSupportFragmentManager();
        assertEquals(1, manager.getBackStackEntryCount());
        assertTrue(manager.findFragmentById(10101010) instanceof ResultFragment);

        // Back pops the restored entry, showing that the restored stack still leads back to
        // MainFragment.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.findFragmentById(10101010) instanceof MainFragment);
    }
}
