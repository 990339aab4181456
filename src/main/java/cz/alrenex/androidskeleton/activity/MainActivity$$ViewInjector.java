/*
 * Sets MainActivity's toolbar from the view with id toolbar in source, failing if that view is
 * absent. reset sets the field back to null.
 */
package cz.alrenex.androidskeleton.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.storiesland.R;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  public void reset(T target) {
    target.toolbar = null;
  }

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) (
        (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
  }
}
