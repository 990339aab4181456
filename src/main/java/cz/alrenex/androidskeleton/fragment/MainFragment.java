/*
 * Start screen that inflates fragment_main and lets ButterKnife attach the listeners from
 * MainFragment$$ViewInjector, which carry all of the screen's behaviour.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.fragment.base.BaseFragment;

public class MainFragment extends BaseFragment
{
  protected String getTitle()
  {
    return "";
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container)
  {
    View view = inflater.inflate(cz.alrenex.storiesland.R.layout.fragment_main, container, false);
    ButterKnife.inject(this, view);

    return view;
  }
}
