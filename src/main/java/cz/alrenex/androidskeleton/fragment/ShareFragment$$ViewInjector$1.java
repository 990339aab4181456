/*
 * Handles the share button by starting a SaveImageAsync on the fragment's bitmap. The fragment is
 * passed along because it implements the save callbacks, including shareImage.
 */
package cz.alrenex.androidskeleton.fragment;

import android.graphics.Bitmap;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.async.SaveImageAsync;

class ShareFragment$$ViewInjector$1 extends DebouncingOnClickListener
{
  final ShareFragment$$ViewInjector injector;
  final ShareFragment fragment;

  ShareFragment$$ViewInjector$1(ShareFragment$$ViewInjector injector, ShareFragment fragment)
  {
    this.injector = injector;this.fragment = fragment;
  }

  @Override
  public final void doClick(View view)
  {
    ShareFragment fragment = this.fragment;
    new SaveImageAsync(fragment, fragment.getActivity()).execute(new Bitmap[] { fragment.bitmap });
  }
}
