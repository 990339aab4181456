/*
 * Handles a tap anywhere on the main layout. If the device reports no camera feature, it shows an
 * alert whose negative button only closes it; otherwise it opens a new CameraFragment through the
 * fragment listener. The check runs on every tap, before any camera screen is created.
 */
package cz.alrenex.androidskeleton.fragment;

import android.app.AlertDialog;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.storiesland.R;

class MainFragment$$ViewInjector$1 extends DebouncingOnClickListener
{
  final MainFragment$$ViewInjector injector;
  final MainFragment fragment;

  MainFragment$$ViewInjector$1(MainFragment$$ViewInjector injector, MainFragment fragment)
  {
    this.injector = injector;this.fragment = fragment;
  }

  @Override
  public final void doClick(View view)
  {
    MainFragment mainFragment = this.fragment;
    // android.hardware.camera is the PackageManager feature for a camera facing away from the
    // screen.
    if (!mainFragment.getActivity().getPackageManager().hasSystemFeature("android.hardware.camera"))
    {
      new AlertDialog.Builder(mainFragment.getActivity()).setTitle(R.string.alert_camera_not_found_title).setMessage(R.string.alert_camera_not_found_message).setNegativeButton(R.string.alert_camera_not_found_negative, new MainFragment$1(mainFragment)).create().show();
    }
    else {
      if (mainFragment.fragmentListener != null)
        mainFragment.fragmentListener.onFragmentChanged(new CameraFragment(), "cameraFragment", false);
    }
  }
}
