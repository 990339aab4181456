/*
 * Sets InfoActivity's toolbar and textView fields from the views with matching ids in source, and
 * reset sets them back to null. Each lookup is required, and its string names the field in the
 * error raised when the view is absent.
 */
package cz.alrenex.androidskeleton.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.storiesland.R;

public class InfoActivity$$ViewInjector<T extends InfoActivity> implements ButterKnife.Injector<T> {
  public void reset(T target) {
    target.toolbar = null;
    target.textView = null;
  }

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) (
        (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
    target.textView = (TextView) (
        (View) finder.findRequiredView(source, R.id.textView, "field 'textView'"));
  }
}
