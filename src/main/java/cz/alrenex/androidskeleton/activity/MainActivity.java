package cz.alrenex.androidskeleton.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.fragment.MainFragment;
import cz.alrenex.androidskeleton.fragment.StylizeFragment;
import cz.alrenex.storiesland.R;

/**
 * Hosts one fragment at a time; currentFragment is the fragment last passed to replaceFragment.
 * After going back, or after the activity is recreated, it is the fragment then shown.
 */
public class MainActivity extends BaseFragmentActivity implements Callbacks {
//--------------------------------  INSTANCE VARIABLES  ----------------------------------------------------------------------------------------------------------------

    private Fragment currentFragment;

    Toolbar toolbar;

//--------------------------------  METHODS  ----------------------------------------------------------------------------------------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments go into the container under the id that BaseFragmentActivity looks up.
        findViewById(R.id.container).setId(10101010);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A first start shows a fresh MainFragment that is not put on the back stack; a recreated
        // activity keeps the fragments and back stack that it restored.
        if (savedInstanceState == null)
            findContentFragment();
        else
            currentFragment = getSupportFragmentManager().findFragmentById(10101010);
        getSupportActionBar().hide();
    }

    @Override
    public final void onFragmentChanged(Fragment fragment, String tag, boolean backstack) {
        // The same flag picks the toolbar call here and decides below whether the transaction is
        // put on the back stack.
        if (backstack) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
        if (fragment != null) {
            replaceFragment(fragment, tag, true);
        } else {
            // no fragment supplied: clear the back stack and show the main fragment
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            for (int i = 0; i < backStackEntryCount; i++)
                getSupportFragmentManager().popBackStack();

            findContentFragment();
        }
    }

    @Override
    public final void setHomeButtonVisible(boolean on) {
        if (on)
            getSupportActionBar().show();
        else
            getSupportActionBar().hide();
    }

    private void findContentFragment() {
        MainFragment starterFragment = new MainFragment();
        replaceFragment(starterFragment, "mainFragment", false);
    }

    @Override
    public void onBackPressed() {
        // The exact class check matches only StylizeFragment, not its subclasses; its bitmaps are
        // recycled before the back navigation.
        if(currentFragment.getClass().equals(StylizeFragment.class)) {
            ((StylizeFragment) currentFragment).recycleBitmaps();
        }
        super.onBackPressed();
        currentFragment = getSupportFragmentManager().findFragmentById(10101010);
    }


    // private helpers
    private void replaceFragment(Fragment fragment, String tag, boolean backstack) {
        // currentFragment is updated before the transaction commits.
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (backstack)
            transaction.addToBackStack(tag);
        transaction.replace(10101010, fragment, tag);
        transaction.commit();
    }
}
