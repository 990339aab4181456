package cz.alrenex.androidskeleton.activity;

import android.support.v4.app.Fragment;

/**
 * Implemented by MainActivity to swap the shown fragment and the home button state.
 */
public interface Callbacks {
    /**
     * Switches the displayed fragment.
     *
     * @param fragment Fragment to show. If null, the back stack is cleared and the main fragment is shown.
     * @param tag      Fragment tag.
     * @param backstack Whether the home button is shown
     */
    void onFragmentChanged(Fragment fragment, String tag, boolean backstack);

    /**
     * Changes only the home button; the shown fragment stays as it is.
     */
    void setHomeButtonVisible(boolean visible);
}
