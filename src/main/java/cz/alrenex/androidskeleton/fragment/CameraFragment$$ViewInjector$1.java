/*
 * Handles taps on the camera screen's photo button. While the tutorial overlay is showing, a tap
 * only fades it out. Once the overlay is hidden, a tap takes a picture with the fragment's camera,
 * using the fragment as the picture callback, and logs a capture event.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

import butterknife.internal.DebouncingOnClickListener;

import com.flurry.android.FlurryAgent;

class CameraFragment$$ViewInjector$1 extends DebouncingOnClickListener
{
  final CameraFragment$$ViewInjector injector;
  final CameraFragment fragment;

  CameraFragment$$ViewInjector$1(CameraFragment$$ViewInjector injector, CameraFragment fragment)
  {
    this.injector = injector;this.fragment = fragment;
  }

  @Override
  public final void doClick(View view)
  {
    CameraFragment cameraFragment = this.fragment;
    // 0 is View.VISIBLE. The fade listener sets GONE only when the 200 ms animation ends, so a tap
    // during the fade starts another fade rather than a capture.
    if (cameraFragment.tutorialLayout.getVisibility() == 0)
    {
      AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
      animation.setDuration(200L);
      animation.setAnimationListener(new CameraFragment$1(cameraFragment));
      cameraFragment.tutorialLayout.startAnimation(animation);
    }
    else if (cameraFragment.camera != null) {
      // The shutter and raw callbacks are null, so the fragment's onPictureTaken receives only the
      // JPEG bytes.
      cameraFragment.camera.takePicture(null, null, cameraFragment);
      FlurryAgent.logEvent("PhotoCaptured");
    }
  }
}
