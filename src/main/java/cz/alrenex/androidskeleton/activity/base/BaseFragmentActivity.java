/*
 * Passes activity results and the home button to the fragment in the container with id 10101010.
 * onActivityResult forwards to that fragment only when one is present. onOptionsItemSelected
 * handles home as a back press and sends every other item to the superclass.
 */
package cz.alrenex.androidskeleton.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

public class BaseFragmentActivity extends BaseActivity {
    /**
     * @return the content fragment, or null if there is none.
     */
    private Fragment findContentFragment() {
        // Subclasses must give their fragment container this id, as MainActivity does in onCreate;
        // otherwise the lookup returns null.
        Fragment f = getSupportFragmentManager().findFragmentById(10101010);
        return f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // f.onActivityResult is reached only when a fragment with that id exists.
        Fragment f = findContentFragment();
        if (f != null) {
            f = findContentFragment();
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The home (up) arrow is treated like the back button, and returning true marks the
            // item as consumed.
            case android.R.id.home:
                Fragment f = findContentFragment();
                if (f != null)
                    f = findContentFragment();
                onBackPressed();
                result = true;
                break;
            default:
                // Items other than home keep whatever result the superclass returns.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
