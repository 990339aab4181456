/*
 * Shows a photo in a crop view. newInstance puts the bitmap into the arguments, onCreate keeps a
 * copy rotated by 90 degrees, and onViewCreated displays that copy. The done and retake listeners
 * attached by CropFragment$$ViewInjector read cropImageView.
 */
package cz.alrenex.androidskeleton.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;

import cz.alrenex.androidskeleton.fragment.base.BaseFragment;

public class CropFragment extends BaseFragment
{
  /**
   * Bound by the injector and set back to null by its reset.
   */
  CropImageView cropImageView;
  /**
   * The rotated copy made in onCreate; null when the arguments carry no arg_image.
   */
  private Bitmap image;

  /**
   * The photo travels in the arguments under "arg_image", the key onCreate reads.
   */
  public static Fragment newInstance(Bitmap image)
  {
    CropFragment cropFragment = new CropFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("arg_image", image);
    cropFragment.setArguments(bundle);
    return cropFragment;
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container)
  {
    View view = inflater.inflate(cz.alrenex.storiesland.R.layout.fragment_crop, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  protected String getTitle()
  {
    return "";
  }

  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // onCreate runs before onViewCreated, so image is already set whenever the arguments carried a
    // photo.
    if (this.image != null)
    {
      this.cropImageView.setImageBitmap(this.image);
      this.cropImageView.setGuidelines(0);
    }
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    if (arguments.containsKey("arg_image"))
    {
      Bitmap parcelable = (Bitmap)arguments.getParcelable("arg_image");
      Matrix matrix = new Matrix();
      matrix.postRotate(90.0F);
      // With the matrix, createBitmap returns a new bitmap and leaves the source in the arguments
      // as it is. A 1600x1200 source becomes 1200x1600, and filtering set to true smooths the
      // resampling.
      this.image = Bitmap.createBitmap(parcelable, 0, 0, parcelable.getWidth(), parcelable.getHeight(), matrix, true);
    }
  }

  public final void onDestroy()
  {
    super.onDestroy();
    // A fragment recreated after a configuration change reads the parcelled source again, so it
    // is recycled only when the fragment goes for good.
    if (this.image != null && !getActivity().isChangingConfigurations())
      ((Bitmap)getArguments().getParcelable("arg_image")).recycle();
  }
}
