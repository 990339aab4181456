/*
 * Binds CameraFragment's views when ButterKnife.inject runs: it fills the GL surface and tutorial
 * fields from the inflated layout and attaches the photo button's listener. reset clears the two
 * fields again. findRequiredView throws when an id is missing, and the quoted description appears
 * in the error.
 */
package cz.alrenex.androidskeleton.fragment;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cz.alrenex.storiesland.R;

public class CameraFragment$$ViewInjector<T extends CameraFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.glSurfaceView = (GLSurfaceView) finder.findRequiredView(source, R.id.surfaceView, "field 'mGLView'");
    target.tutorialLayout = (RelativeLayout) finder.findRequiredView(source, R.id.tutorial, "field 'tutorial'");

    View view = finder.findRequiredView(source, R.id.takePhotoButton, "method 'takePhoto'");
    view.setOnClickListener(new CameraFragment$$ViewInjector$1(this, target));
  }

  public void reset(T target)
  {
    target.glSurfaceView = null;
    target.tutorialLayout = null;
  }
}
