/*
 * Fills a row holder from the row view: label from id label and thumbnail from id thumbnailView.
 * reset sets both fields back to null.
 */
package cz.alrenex.androidskeleton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.storiesland.R;

/**
 * Binds label and thumbnail from a row view; getView runs it through ButterKnife.inject(holder,
 * convertView).
 */
public class BackgroundAdapter$ViewHolder$$ViewInjector<T extends BackgroundAdapter$ViewHolder> implements ButterKnife.Injector<T> {
  public void reset(T target) {
    target.label = null;
    target.thumbnail = null;
  }

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.label = (TextView) (
        (View) finder.findRequiredView(source, R.id.label, "field 'label'"));
    // The field is named thumbnail but is bound to id thumbnailView, and the error text uses that
    // id.
    target.thumbnail = (ImageView) (
        (View) finder.findRequiredView(source, R.id.thumbnailView, "field 'thumbnailView'"));
  }
}
