/*
 * Opens the stylize screen with a 200 x 300 red user image and checks choosing a background, the
 * live preview, the tutorial overlay, the Done button and the hand-over to the share screen.
 * Helpers read asset colours, build multi-finger touch events and run a pinch, so that scaling
 * limits and drag limits of the user image can be tested. Other tests check that pausing keeps the
 * choice, that a posted DoneEvent behaves like Done, and that leaving the screen by Home or Back
 * recycles both bitmaps.
 */
package cz.alrenex.androidskeleton.fragment;

import static cz.alrenex.androidskeleton.fragment.CameraFragmentTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Adapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.activity.MainActivity;
import cz.alrenex.androidskeleton.activity.MainActivity$DoneEvent;
import cz.alrenex.androidskeleton.view.GestureImageView;
import cz.alrenex.storiesland.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylizeFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private StylizeFragment stylize;
    private Bitmap user;

    @Before
    public void showStylizeScreen() {
        CameraFragmentTest.setUpDevice();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        user = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        user.eraseColor(Color.RED);
        // The tag cropStylize matches the one the crop screen uses when it opens this screen.
        activity.onFragmentChanged(StylizeFragment.newInstance(user), "cropStylize", true);
        idle();
        stylize = (StylizeFragment) activity.getSupportFragmentManager().findFragmentById(10101010);
    }

    /**
     * Numbers count from 1 and are padded to two digits, so 4 reads images/img04.jpg, the
     * background at list position 3; its pixel at (10, 10) is returned for comparison.
     */
    private int assetColor(int number) throws IOException {
        String name = String.format("images/img%02d.jpg", number);
        return BitmapFactory.decodeStream(activity.getAssets().open(name)).getPixel(10, 10);
    }

    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Lets each colour channel differ by up to 7 and ignores alpha, so decoded and scaled pixels
     * still match; the message shows both colours in hex.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected),
                Math.abs(Color.red(expected) - Color.red(actual)) < 8
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
    }

    /**
     * Returns the action view of the first toolbar item, or null while the menu is empty, which
     * the tests see as long as the tutorial is shown.
     */
    private View doneButton() {
        Menu menu = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        return menu.size() == 0 ? null : menu.getItem(0).getActionView();
    }

    @Test
    public void pickBackgroundHideTutorialAndDoneLeadToShareScreen() throws IOException {
        Adapter adapter = stylize.listView.getAdapter();
        // Fifteen backgrounds; the label check adds i to R.string.image_01, so it relies on those
        // string ids being consecutive.
        assertEquals(15, adapter.getCount());
        for (int i = 0; i < 15; i++) {
            View row = adapter.getView(i, null, stylize.listView);
            assertEquals(activity.getString(R.string.image_01 + i), ((TextView) row.findViewById(R.id.label)).getText().toString());
            assertTrue(((ImageView) row.findViewById(R.id.thumbnailView)).getDrawable() != null);
        }
        assertEquals(activity.getString(R.string.image_01), activity.getSupportActionBar().getTitle());

        // Position 3 picks the fourth background, so the title becomes image_04 and the colours
        // come from img04.jpg.
        stylize.listView.performItemClick(null, 3, 3);
        assertEquals(activity.getString(R.string.image_04), activity.getSupportActionBar().getTitle());
        assertColor(assetColor(4), bitmapOf(stylize.backgroundImageView).getPixel(10, 10));
        Bitmap preview = bitmapOf(stylize.preview);
        // The bottom-right corner of the preview shows the background and the corner pixel (1, 1)
        // shows the red user image.
        assertColor(assetColor(4), preview.getPixel(preview.getWidth() - 1, preview.getHeight() - 1));
        assertColor(Color.RED, preview.getPixel(1, 1));

        // Scrolling the background must build a new preview bitmap, not redraw the old one.
        stylize.scrollView.scrollTo(40, 0);
        idle();
        assertNotSame(preview, bitmapOf(stylize.preview));

        assertEquals(View.VISIBLE, stylize.tutorialView.getVisibility());
        // No Done button yet: it only appears once the tutorial is dismissed.
        assertEquals(null, doneButton());
        stylize.tutorialView.performClick();
        idle();
        assertEquals(View.GONE, stylize.tutorialView.getVisibility());

        doneButton().performClick();
        idle();
        ShareFragment share = (ShareFragment) activity.getSupportFragmentManager().findFragmentById(10101010);
        assertEquals("shareFragment", share.getTag());
        Bitmap montage = share.bitmap;
        // The montage is 640 wide: red at x = 100 is the user image, x = 639 at the right edge is
        // background 4.
        assertEquals(640, montage.getWidth());
        assertColor(Color.RED, montage.getPixel(100, 10));
        assertColor(assetColor(4), montage.getPixel(639, 10));
        // The share text is the template with its %s replaced by the chosen background's name.
        assertEquals(activity.getString(R.string.share_text).replace("%s", activity.getString(R.string.image_04)),
                share.shareText.getText().toString());
    }

    @Test
    public void doneEventLogsBackgroundNumberAndLeadsToShareScreen() {
        // Posting DoneEvent on the event bus takes the same path as the Done button; both the
        // logged backgroundNumber and modelNo equal the list position 6, while titles and asset
        // names count from 1.
        stylize.listView.performItemClick(null, 6, 6);
        App.getInstance().eventBus.post(new MainActivity$DoneEvent());
        idle();

        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("logEvent MontageDone {backgroundNumber=6}"));
        ShareFragment share = (ShareFragment) activity.getSupportFragmentManager().findFragmentById(10101010);
        assertEquals(6, share.modelNo);
    }

    /**
     * Builds one pointer per x value, with ids 0, 1, ... in order, all at y = 100, with full
     * pressure and size.
     */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments set meta state, button state, device, edge flags, source and
        // flags to 0, and both precisions to 1.
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The first finger stays at x = 0; the second, pointer index 1, goes down at fromSpan, moves
     * to fromSpan + 40 and then to toSpan, so the finger distance goes from fromSpan to toSpan.
     */
    private static void pinch(GestureImageView view, float fromSpan, float toSpan) {
        // The pointer index 1 is shifted into the index bits of the action code, marking which
        // finger goes down or up.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0));
        view.dispatchTouchEvent(touch(secondDown, 0, fromSpan));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, fromSpan + 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, toSpan));
        view.dispatchTouchEvent(touch(secondUp, 0, toSpan));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0));
    }

    @Test
    public void pinchStaysWithinScaleLimitsAndDragWithinBoundary() {
        GestureImageView image = stylize.userImageView;
        // 100 px as the smallest side: 100 / 200 wide.
        assertEquals(0.5f, image.minScale, 0.001f);
        float max = image.maxScale;
        assertTrue(max > image.minScale);

        // A tenfold spread, 250 to 2500, must stop at maxScale; the tenfold pinch back must stop
        // at minScale 0.5, which after layout gives a height of 300 x 0.5 = 150.
        pinch(image, 250, 2500);
        assertEquals(max, image.getScaleFactor(), 0.001f);
        pinch(image, 2500, 250);
        assertEquals(0.5f, image.getScaleFactor(), 0.001f);
        idle();
        assertEquals(150, image.getHeight());

        Bitmap preview = bitmapOf(stylize.preview);
        // A drag from x = 10 to 5000 goes far past the boundary and must stop with the image's
        // right edge at boundaryWidth; the move also builds a new preview.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 5000));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5000));
        assertEquals(image.boundaryWidth - image.getWidth(), image.getX(), 0.001f);
        assertNotSame(preview, bitmapOf(stylize.preview));
    }

    @Test
    public void pauseAndResumeKeepBackgroundTutorialAndDone() {
        // Position 5 gives the title image_06, which must survive pause and resume along with the
        // hidden tutorial and the shown Done button.
        stylize.listView.performItemClick(null, 5, 5);
        stylize.tutorialView.performClick();
        idle();

        controller.pause();
        controller.resume();
        idle();
        assertEquals(activity.getString(R.string.image_06), activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, stylize.tutorialView.getVisibility());
        assertTrue(doneButton() != null);
    }

    @Test
    public void backAndHomeRecycleTheBitmaps() {
        Bitmap background = bitmapOf(stylize.backgroundImageView);
        // Home must recycle both the user bitmap and the background bitmap shown on screen.
        stylize.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(user.isRecycled());
        assertTrue(background.isRecycled());

        // Calling the setup again builds a fresh activity and a new, unrecycled user bitmap, so
        // Back can be checked the same way.
        showStylizeScreen();
        background = bitmapOf(stylize.backgroundImageView);
        assertFalse(user.isRecycled());
        activity.onBackPressed();
        assertTrue(user.isRecycled());
        assertTrue(background.isRecycled());
    }
}
