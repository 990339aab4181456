package cz.alrenex.androidskeleton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$Injector;

import cz.alrenex.storiesland.R;

/**
 * Binds label and thumbnail from a row view; getView runs it through ButterKnife.a(holder,
 * convertView).
 */
public class BackgroundAdapter$ViewHolder$$ViewInjector<T extends BackgroundAdapter$ViewHolder> implements ButterKnife$Injector<T> {
  /**
   * Nulls both fields so the holder no longer holds the row's views.
   */
  public void reset(T target) {
    target.label = null;
    target.thumbnail = null;
  }

  @Override 
  public void inject(final ButterKnife$Finder finder, final T target, Object source) {
    target.label = (TextView) ButterKnife$Finder.a(
        (View) finder.a(source, R.id.label, "field 'label'"));
    target.thumbnail = (ImageView) ButterKnife$Finder.a(
        (View) finder.a(source, R.id.thumbnailView, "field 'thumbnailView'"));
  }
}
