/*
 * Handles the save button by passing the fragment's bitmap and the content resolver to
 * CapturePhotoUtils.insertImage. Only when that returns non-null does it show a toast and log a
 * Save event with the background model number.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.View;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.flurry.android.FlurryAgent;

import cz.alrenex.androidskeleton.utils.CapturePhotoUtils;
import cz.alrenex.storiesland.R;

import java.util.HashMap;
import java.util.Map;

class ShareFragment$$ViewInjector$2 extends DebouncingOnClickListener
{
  final ShareFragment$$ViewInjector injector;
  final ShareFragment fragment;

  ShareFragment$$ViewInjector$2(ShareFragment$$ViewInjector injector, ShareFragment fragment)
  {
    this.injector = injector;this.fragment = fragment;
  }

  @Override
  public final void doClick(View view)
  {
    ShareFragment shareFragment = this.fragment;
    if (CapturePhotoUtils.insertImage(shareFragment.getActivity().getContentResolver(), shareFragment.bitmap, "You at Czech Republic", "Awesome!") != null)
    {
      // 1 is Toast.LENGTH_LONG.
      Toast.makeText(shareFragment.getActivity(), R.string.photoSaved, 1).show();

      Map<String, String> articleParams = new HashMap<String, String>();
      // modelNo comes from the share arguments, or is 0 when they lack it.
      articleParams.put("backgroundModel", Integer.toString(shareFragment.modelNo));

      FlurryAgent.logEvent("Save", articleParams);
    }
  }
}
