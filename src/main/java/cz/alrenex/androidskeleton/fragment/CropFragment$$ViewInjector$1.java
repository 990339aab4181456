/*
 * Handles the crop screen's done button. It takes the area selected in the crop view, runs it
 * through a GPUImage with ChromaKeyFilter to get a new bitmap, and passes that bitmap to a new
 * StylizeFragment through the fragment listener.
 */
package cz.alrenex.androidskeleton.fragment;

import android.graphics.Bitmap;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.filter.ChromaKeyFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;

class CropFragment$$ViewInjector$1 extends DebouncingOnClickListener
{
  final CropFragment$$ViewInjector injector;
  final CropFragment fragment;

  CropFragment$$ViewInjector$1(CropFragment$$ViewInjector injector, CropFragment fragment)
  {
    this.injector = injector;this.fragment = fragment;
  }

  @Override
  public final void doClick(View view)
  {
    CropFragment cropFragment = this.fragment;
    Bitmap croppedImage = cropFragment.cropImageView.getCroppedImage();
    
    GPUImage image = new GPUImage(cropFragment.getActivity());
    image.setFilter(new ChromaKeyFilter());
    image.setImage(croppedImage);
    
    // The filtered bitmap is produced before the listener is checked, so the filtering runs even
    // when no listener is set.
    Bitmap bitmap = image.getBitmapWithFilterApplied();
    if (cropFragment.fragmentListener != null)
      cropFragment.fragmentListener.onFragmentChanged(StylizeFragment.newInstance(bitmap), "cropStylize", true);
  }
}
