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
   * Retake goes back to the camera screen, which sits below the crop screen on the back stack.
   */
  @Override
  public final void doClick(View view)
  {
    this.fragment.getActivity().onBackPressed();
  }
}
