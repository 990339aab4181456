/*
 * Shows the finished picture with a share text and offers saving, sharing and a Done menu item.
 * newInstance stores the bitmap, title and model number in the arguments, and onViewCreated reads
 * them into the fields the save and share listeners use. shareImage builds an ACTION_SEND chooser
 * for the URI it receives and logs a Share event; Done asks the listener to switch to the main
 * screen.
 */
package cz.alrenex.androidskeleton.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;

import cz.alrenex.androidskeleton.async.SaveImageAsync$SaveImageCallbacks;
import cz.alrenex.androidskeleton.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class ShareFragment extends BaseFragment
        implements
        MenuItem.OnMenuItemClickListener, SaveImageAsync$SaveImageCallbacks
{
    ImageView shareImageView;
    TextView shareText;
    private String title;
    /**
     * Package-private so the save and share listeners can read it; null until onViewCreated finds
     * arg_share_image.
     */
    Bitmap bitmap;
    /**
     * Reported as backgroundModel in the Save and Share events.
     */
    int modelNo;


    @Override
    protected String getTitle()
    {
        return "";
    }

    /**
     * All three values go into the arguments under the keys that onViewCreated reads.
     */
    public static Fragment newInstance(Bitmap bitmap, String title, int modelNo)
    {
        Fragment res = new ShareFragment();
        Bundle b = new Bundle();
        b.putParcelable("arg_share_image", bitmap);
        b.putString("arg_share_title", title);
        b.putInt("arg_share_model_no", modelNo);
        res.setArguments(b);
        return res;

    }

    @Override
    protected final void setMenuEnabled(boolean enabled)
    {
        // The argument is ignored and true is always passed on.
        super.setMenuEnabled(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        setTitle("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem done = menu.add(cz.alrenex.storiesland.R.string.done);
        done.setOnMenuItemClickListener(this);
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        if (fragmentListener != null)
        {
            // Passes no fragment, only the mainFragment tag.
            fragmentListener.onFragmentChanged(null, "mainFragment", false);
        }

        // Returning false leaves the click unconsumed, so the usual menu handling still runs.
        return false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View view = inflater.inflate(cz.alrenex.storiesland.R.layout.fragment_share, container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arg_share_image the views keep their layout contents and bitmap stays null.
        if (args.containsKey("arg_share_image"))
        {
            bitmap = (Bitmap) args.getParcelable("arg_share_image");
            title = args.getString("arg_share_title");
            // share_text is used as a format string with the title as its only argument.
            shareText.setText(String.format(getResources().getString(cz.alrenex.storiesland.R.string.share_text),
                    title));
            shareImageView.setImageBitmap(bitmap);
            modelNo = args.getInt("arg_share_model_no", 0);
        }
    }

    @Override
    public void shareImage(Uri imageUri)
    {
        // A null URI skips both the chooser and the Share event.
        if (imageUri != null)
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // The image travels as EXTRA_STREAM; the subject and text are empty strings.
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);

            // createChooser shows the app picker titled with the share_title string.
            startActivity(Intent.createChooser(intent, getString(cz.alrenex.storiesland.R.string.share_title)));

            Map<String, String> articleParams = new HashMap<String, String>();
            articleParams.put("backgroundModel", Integer.toString(modelNo));

            FlurryAgent.logEvent("Share", articleParams);
        }

    }
}
