/*
 * Opens the share screen directly with a 64 x 48 blue montage, the place name "Brno" and
 * background model 3, then checks sharing, saving and the Done menu item. Analytics calls are
 * checked through the log lines that FlurryAgent writes under its tag, which ShadowLog collects.
 * The second test covers the failure paths: a missing uri and a bitmap that can no longer be
 * saved.
 */
package cz.alrenex.androidskeleton.fragment;

import static cz.alrenex.androidskeleton.fragment.CameraFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cz.alrenex.androidskeleton.activity.MainActivity;
import cz.alrenex.storiesland.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareFragmentTest {
    private MainActivity activity;
    private ShareFragment share;
    private Bitmap montage;

    @Before
    public void showShareScreen() {
        CameraFragmentTest.setUpDevice();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        montage = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        montage.eraseColor(Color.BLUE);
        // The 3 passed here is what later appears as backgroundModel=3 in the logged Share and
        // Save events.
        activity.onFragmentChanged(ShareFragment.newInstance(montage, "Brno", 3), "shareFragment", true);
        idle();
        share = (ShareFragment) activity.getSupportFragmentManager().findFragmentById(10101010);
    }

    /**
     * Joins every captured FlurryAgent log line into one string, so a test can search it for an
     * event and its parameters.
     */
    private String flurryLog() {
        return ShadowLog.getLogsForTag("FlurryAgent").toString();
    }

    @Test
    public void shareSaveAndDone() throws Exception {
        assertEquals(activity.getString(R.string.share_text, "Brno"), share.shareText.getText().toString());

        activity.findViewById(R.id.shareButton).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding the file behind the stream uri shows the montage was written to disk at its
        // full 64-pixel width.
        Bitmap saved = BitmapFactory.decodeFile(stream.getPath());
        assertEquals(64, saved.getWidth());
        assertTrue(flurryLog().contains("logEvent Share {backgroundModel=3}"));

        activity.findViewById(R.id.saveButton).performClick();
        idle();
        // try-with-resources closes the cursor even when an assertion inside fails; the saved
        // entry carries the fixed title and description, not the place name.
        try (Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DESCRIPTION}, null, null, null)) {
            assertTrue(images.moveToFirst());
            assertEquals("You at Czech Republic", images.getString(0));
            assertEquals("Awesome!", images.getString(1));
        }
        assertEquals(activity.getString(R.string.photoSaved), ShadowToast.getTextOfLatestToast());
        assertTrue(flurryLog().contains("logEvent Save {backgroundModel=3}"));

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals(activity.getString(R.string.done), menu.getItem(0).getTitle().toString());
        // The first menu item is Done; it must clear the back stack and leave MainFragment in the
        // container.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(10101010) instanceof MainFragment);
    }

    @Test
    public void noUriSharesNothingAndFailedSaveShowsNoToast() {
        // With a null uri, no chooser is started and no Share event is logged.
        share.shareImage(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(flurryLog().contains("logEvent Share"));

        // A recycled montage makes saving fail, and then neither the toast nor the Save event may
        // appear.
        montage.recycle();
        activity.findViewById(R.id.saveButton).performClick();
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(flurryLog().contains("logEvent Save"));
    }
}
