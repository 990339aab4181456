/*
 * Binds StylizeFragment's view fields to views in an inflated layout by resource id, and wires the
 * tutorial overlay's click to hideTutorial. inject looks up each view through the ButterKnife
 * finder, casts it to the field's type and assigns it on the target. reset nulls every field that
 * inject set.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.view.GestureHorizontalScrollView;
import cz.alrenex.androidskeleton.view.GestureImageView;
import cz.alrenex.androidskeleton.view.HorizontalListView;
import cz.alrenex.storiesland.R;

public class StylizeFragment$$ViewInjector<T extends StylizeFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails if an id is absent from source, and the quoted text names the field or
   * method in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.backgroundImageView = (ImageView) finder.findRequiredView(source, R.id.backgroundImageView, "field 'backgroundImageView'");
    target.userImageView = (GestureImageView) finder.findRequiredView(source, R.id.userImageView, "field 'userImageView'");
    target.preview = (ImageView) finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.listView = (HorizontalListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.scrollView = (GestureHorizontalScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // One lookup serves both the tutorialView field and the click binding.
    View view = finder.findRequiredView(source, R.id.tutorial, "field 'tutorialView' and method 'hideTutorial'");
    target.tutorialView = (RelativeLayout) view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.hideTutorial(p0);
          }
        });
  }

  /**
   * Clears the fragment's references to the bound views.
   */
  @Override public void reset(T target) {
    target.backgroundImageView = null;
    target.userImageView = null;
    target.preview = null;
    target.listView = null;
    target.scrollView = null;
    target.tutorialView = null;
  }
}
