/*
 * Listens to the tutorial fade-out started by the photo button and sets the tutorial layout to
 * GONE when the animation ends, so the overlay stays hidden once the alpha animation finishes.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.View;
import android.view.animation.Animation;

class CameraFragment$1
  implements Animation.AnimationListener
{
  final CameraFragment fragment;

  CameraFragment$1(CameraFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onAnimationStart(Animation animation)
  {
  }

  public void onAnimationEnd(Animation animation)
  {
    fragment.tutorialLayout.setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }
}
