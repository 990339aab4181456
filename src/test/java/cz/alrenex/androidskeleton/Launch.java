/*
 * Finds the launcher activity the way a home screen would, by resolving a MAIN/LAUNCHER intent for
 * this package. It drives that activity through Robolectric's setup and idles the main looper so
 * work posted meanwhile has run. It then walks the decor view for visible texts and renders the
 * view into a PNG; native graphics mode makes that drawing produce real pixels.
 */
package cz.alrenex.androidskeleton;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the launcher activity named in the manifest, with
 * Robolectric as the host. Prints the screen's fragment and texts and writes it to
 * target/launch.png. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is used. With no match the list is empty and get(0) throws.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        // asSubclass throws ClassCastException unless the launcher is a FragmentActivity, which
        // getSupportFragmentManager below needs.
        Class<? extends FragmentActivity> type = Class.forName(launcher.activityInfo.name).asSubclass(FragmentActivity.class);
        FragmentActivity activity = Robolectric.buildActivity(type, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(10101010);
        System.out.println("Activity: " + type.getName());
        System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, which under Maven is the module root
        // containing target.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/launch.png");
    }

    private static void printTexts(View view) {
        // isShown also checks the visibility of every ancestor, so texts in hidden branches are
        // skipped. Buttons are included, being TextViews.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
