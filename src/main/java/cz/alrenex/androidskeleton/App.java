package cz.alrenex.androidskeleton;

import android.app.Application;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;

import cz.alrenex.storiesland.R;

import de.greenrobot.event.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Keeps one process-wide instance and a single EventBus, both set in onCreate.
 */
public class App extends Application {
    private static App instance;

    public EventBus eventBus;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        eventBus = new EventBus();

        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

        // calligraphy font initialization
        // The path and attribute must be set on the builder before build() builds the config.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/OpenSans-Regular.ttf").setFontAttrId(R.attr.fontPath).build());
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }
}
