/*
 * Ties each fragment to its host. onAttach keeps the host as Callbacks when it implements them,
 * and onDetach drops it again. onViewCreated applies the subclass's title, turns the options menu
 * off and shows the home button only while the action bar shows. Subclasses build their views
 * through the two-argument onCreateView.
 */
package cz.alrenex.androidskeleton.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.alrenex.androidskeleton.activity.Callbacks;

/**
 * Base of every screen: keeps the hosting activity as fragmentListener and sets title, menu and
 * home button when its view is created.
 */
public abstract class BaseFragment extends Fragment {
    public Callbacks fragmentListener;

    /**
     * @return the action bar title, or null to leave the title as it is.
     */
    protected abstract String getTitle();

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // savedInstanceState is not passed on, so the two-argument version never sees it.
        return onCreateView(inflater, container);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callbacks leaves the field null, and setHomeAsUpEnabled
        // then does nothing.
        fragmentListener = context instanceof Callbacks ? (Callbacks) context : null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        fragmentListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getTitle();
        if (title != null) {
            setTitle(title);
        }
        // A subclass that wants a menu calls setMenuEnabled(true) after super.onViewCreated, since
        // this call turns it off.
        setMenuEnabled(false);
        setHomeAsUpEnabled(getActionBar().isShowing());
    }

    protected void setTitle(String title) {
        getActionBar().setTitle(title);
    }

    protected void setMenuEnabled(boolean enabled) {
        setHasOptionsMenu(enabled);
    }

    protected void setHomeAsUpEnabled(boolean enabled) {
        if (fragmentListener != null) {
            fragmentListener.setHomeButtonVisible(enabled);
        }
    }

    private ActionBar getActionBar() {
        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
