/*
 * Stand-in for the Flurry analytics SDK, which no registry serves. It sends nothing anywhere:
 * each call the app makes is written to Logcat under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    /**
     * apiKey is ignored here, whereas the real Flurry SDK starts its session with it.
     */
    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "logEvent " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i(TAG, "logEvent " + eventId + " " + parameters);
    }
}
