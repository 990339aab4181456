/*
 * Opens InfoActivity when the main screen's info button is tapped, starting it from the fragment
 * with an explicit intent built on the fragment's activity.
 */
package cz.alrenex.androidskeleton.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.activity.InfoActivity;

class MainFragment$$ViewInjector$2 extends DebouncingOnClickListener
{
  final MainFragment$$ViewInjector injector;
  final MainFragment fragment;

  MainFragment$$ViewInjector$2(MainFragment$$ViewInjector injector, MainFragment fragment)
  {
    this.injector = injector;this.fragment = fragment;
  }

  @Override
  public final void doClick(View view)
  {
    MainFragment mainFragment = this.fragment;
    mainFragment.startActivity(new Intent(mainFragment.getActivity(), InfoActivity.class));
  }
}
