/*
 * Binds CropFragment's crop view and attaches listeners to the done and retake buttons when
 * ButterKnife.inject runs; reset clears only cropImageView. findRequiredView throws when an id is
 * missing, naming the quoted description.
 */
package cz.alrenex.androidskeleton.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;

import cz.alrenex.storiesland.R;

public class CropFragment$$ViewInjector<T extends CropFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.cropImageView = (CropImageView) finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");

    View view = finder.findRequiredView(source, R.id.doneButton, "method 'doneButtonTouched'");
    view.setOnClickListener(new CropFragment$$ViewInjector$1(this, target));

    view = finder.findRequiredView(source, R.id.retakeButton, "method 'retakeButtonTouched'");
    view.setOnClickListener(new CropFragment$$ViewInjector$2(this, target));
  }

  public void reset(T target)
  {
    target.cropImageView = null;
  }
}
