/*
 * Binds the share screen's image and text views and attaches the share and save listeners when
 * ButterKnife.inject runs; reset clears the two view fields. findRequiredView throws when an id is
 * missing from the layout. The listeners read the fragment's bitmap and modelNo, which
 * onViewCreated sets later.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cz.alrenex.storiesland.R;

public class ShareFragment$$ViewInjector<T extends ShareFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.shareImageView = (ImageView) finder.findRequiredView(source, R.id.resultImageView, "field 'shareImageView'");
    target.shareText = (TextView) finder.findRequiredView(source, R.id.shareText, "field 'shareText'");

    View view = finder.findRequiredView(source, R.id.shareButton, "method 'shareButtonClicked'");
    view.setOnClickListener(new ShareFragment$$ViewInjector$1(this, target));

    view = finder.findRequiredView(source, R.id.saveButton, "method 'saveButtonClicked'");
    view.setOnClickListener(new ShareFragment$$ViewInjector$2(this, target));
  }

  public void reset(T target)
  {
    target.shareImageView = null;
    target.shareText = null;
  }
}
