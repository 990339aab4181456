/*
 * Attaches the main screen's two click listeners when ButterKnife.inject runs: the base layout
 * leads to the camera check and the info button opens InfoActivity. No fields are bound, so reset
 * has nothing to clear.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.storiesland.R;

public class MainFragment$$ViewInjector<T extends MainFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.baseLayout, "method 'onLayoutClicked'");
    view.setOnClickListener(new MainFragment$$ViewInjector$1(this, target));

    view = finder.findRequiredView(source, R.id.infoButton, "method 'showInfo'");
    view.setOnClickListener(new MainFragment$$ViewInjector$2(this, target));
  }

  public void reset(T target)
  {
  }
}
