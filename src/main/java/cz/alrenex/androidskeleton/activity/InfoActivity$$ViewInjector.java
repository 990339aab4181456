package cz.alrenex.androidskeleton.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

import cz.alrenex.storiesland.R;

public class InfoActivity$$ViewInjector<T extends InfoActivity> implements ButterKnife$Injector<T> {
  /**
   * Nulls both fields so the target no longer holds its views.
   */
  public void reset(T target) {
    target.toolbar = null;
    target.textView = null;
  }

  @Override 
  public void inject(final ButterKnife$Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) ButterKnife$Finder.a(
        (View) finder.a(source, R.id.toolbar, "field 'toolbar'"));
    target.textView = (TextView) ButterKnife$Finder.a(
        (View) finder.a(source, R.id.textView, "field 'textView'"));
  }
}
