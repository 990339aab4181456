package cz.alrenex.androidskeleton.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CropFragment$$ViewInjector$2 extends DebouncingOnClickListener
{
  final CropFragment$$ViewInjector injector;
  final CropFragment fragment;

  CropFragment$$ViewInjector$2(CropFragment$$ViewInjector injector, CropFragment fragment)
  {
    this.injector = injector;this.fragment = fragment;
  }

  /**
   * The retake button is bound to this empty handler, so tapping it has no effect.
   */
  @Override
  public final void doClick(View view)
  {
  }
}
