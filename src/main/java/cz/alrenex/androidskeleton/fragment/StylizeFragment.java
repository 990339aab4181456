/*
 * Lets the user place a passed-in photo over one of fifteen background images and turn the result
 * into a montage to share. onViewCreated reads the photo from the arguments, builds the background
 * list and selects the first entry. Each selection reloads the background bitmap and redraws a
 * composed preview from the current position, scroll and scale. Once the tutorial overlay is
 * dismissed a done action appears; that action, or a DoneEvent on the event bus, starts
 * GenerateImageAsync, and a successful result opens ShareFragment. onPause stores placement and
 * selection in the arguments bundle, onResume reads them back, and onGlobalLayout reapplies the
 * saved scale after computing the scale limits.
 */
package cz.alrenex.androidskeleton.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.activity.MainActivity$DoneEvent;
import cz.alrenex.androidskeleton.adapter.BackgroundAdapter;
import cz.alrenex.androidskeleton.async.GenerateImageAsync;
import cz.alrenex.androidskeleton.fragment.base.BaseFragment;
import cz.alrenex.androidskeleton.model.BackgroundModel;
import cz.alrenex.androidskeleton.model.BackgroundSpecs;
import cz.alrenex.androidskeleton.model.ForegroundSpecs;
import cz.alrenex.androidskeleton.model.ImageParams;
import cz.alrenex.androidskeleton.utils.PreviewUtils;
import cz.alrenex.androidskeleton.view.GestureCallback;
import cz.alrenex.androidskeleton.view.GestureHorizontalScrollView;
import cz.alrenex.androidskeleton.view.GestureImageView;
import cz.alrenex.androidskeleton.view.HorizontalListView;
import cz.alrenex.storiesland.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StylizeFragment extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener, GenerateImageAsync.GenerateImageCallbacks, GestureCallback {

  /**
   * The same key is written as a literal in newInstance and read in onViewCreated.
   */
  public static final String BUNDLE_IMAGE_KEY = "arg_image";
  /**
   * Keys for the state that onPause writes into the arguments bundle and onResume reads back.
   */
  private static final String KEY_DONE_ENABLED = "saved_done_enabled";
  private static final String KEY_SCALE_FACTOR = "saved_scale_factor";
  private static final String KEY_X_POS = "saved_x_pos";
  private static final String KEY_Y_POS = "saved_y_pos";
  private static final String KEY_SCROLL_X = "saved_scroll";
  private static final String KEY_CURRENT_MODEL_NO = "saved_current_model_no";

  /**
   * Package-private so the view injector in this package can assign and clear these fields.
   */
  ImageView backgroundImageView;
  GestureImageView userImageView;
  ImageView preview;
  HorizontalListView listView;
  GestureHorizontalScrollView scrollView;
  RelativeLayout tutorialView;

  BackgroundAdapter backgroundAdapter;

  /**
   * userBitmap comes from the arguments; backgroundBitmap is replaced, and the old one recycled,
   * on each background change.
   */
  private Bitmap userBitmap, backgroundBitmap;
  private List<BackgroundModel> backgroundModels;
  /**
   * Scale restored from the bundle; 0 means none, and onGlobalLayout only applies values above 0.
   */
  private float scaleFactor;
  /**
   * Set true once the tutorial is dismissed; it controls tutorial visibility and whether the done
   * action is offered.
   */
  Boolean doneEnabled;
  /**
   * Index into backgroundModels of the selected background, also sent to analytics and to
   * ShareFragment.
   */
  private int currentModelNo;

  public static Fragment newInstance(Bitmap image) {
    StylizeFragment stylizeFragment = new StylizeFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("arg_image", image);
    stylizeFragment.setArguments(bundle);
    return stylizeFragment;
  }

  @Override
  protected String getTitle() {
    return null;
  }

  /**
   * recycleBitmap skips null and already-recycled bitmaps, so repeated calls do nothing more.
   */
  public void recycleBitmaps() {
    recycleBitmap(userBitmap);
    recycleBitmap(backgroundBitmap);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts with the tutorial shown and no saved scale.
    doneEnabled = false;
    scaleFactor = 0;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_stylize, container, false);
    ButterKnife.inject(this, view);
    // Both gesture views report changes through onRefresh, which redraws the preview.
    userImageView.setGestureCallbacks(this);
    scrollView.setGestureCallback(this);
    return view;
  }

  /**
   * Registers the layout listener, loads the photo if the arguments hold one, builds the
   * background list and selects the first entry, so backgroundBitmap is loaded before
   * onGlobalLayout and buildImageParams use it; scale limits wait for onGlobalLayout because they
   * need measured sizes.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    //set listeners
    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    //get user bitmap
    if (getArguments().containsKey(BUNDLE_IMAGE_KEY)) {
      userBitmap = getArguments().getParcelable(BUNDLE_IMAGE_KEY);
      userImageView.setImageBitmap(userBitmap);
    }

    // List order defines the positions used by onItemClick, currentModelNo and the saved bundle,
    // and the adapter gets the same order as an array.
    backgroundModels = new ArrayList<>();
    setTitle(getString(R.string.image_01));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_01),
        "img01.jpg", R.drawable.thumb01));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_02),
        "img02.jpg", R.drawable.thumb02));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_03),
        "img03.jpg", R.drawable.thumb03));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_04),
        "img04.jpg", R.drawable.thumb04));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_05),
        "img05.jpg", R.drawable.thumb05));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_06),
        "img06.jpg", R.drawable.thumb06));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_07),
        "img07.jpg", R.drawable.thumb07));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_08),
        "img08.jpg", R.drawable.thumb08));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_09),
        "img09.jpg", R.drawable.thumb09));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_10),
        "img10.jpg", R.drawable.thumb10));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_11),
        "img11.jpg", R.drawable.thumb11));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_12),
        "img12.jpg", R.drawable.thumb12));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_13),
        "img13.jpg", R.drawable.thumb13));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_14),
        "img14.jpg", R.drawable.thumb14));
    backgroundModels.add(new BackgroundModel(getString(R.string.image_15),
        "img15.jpg", R.drawable.thumb15));

    BackgroundModel[] models = new BackgroundModel[backgroundModels.size()];
    models = backgroundModels.toArray(models);

    backgroundAdapter = new BackgroundAdapter(getActivity(), models);
    listView.setAdapter(backgroundAdapter);
    listView.setOnItemClickListener(this);

    //select first background image as default
    selectBackground(backgroundModels.get(0));
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // The item's custom action view carries the click, which goes to onClick and generates the
    // image.
    MenuItem item = menu.add("Title");
    item.setActionView(R.layout.action_item_done_button);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    item.getActionView().setOnClickListener(this);
  }

  @Override @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void onDestroyView() {
    // API 16 renamed the removal method, and older versions only have the deprecated name.
    if (Build.VERSION.SDK_INT >= 16) {
      scrollView.getViewTreeObserver()
          .removeOnGlobalLayoutListener(this);
    } else {
      //noinspection deprecation
      scrollView.getViewTreeObserver()
          .removeGlobalOnLayoutListener(this);
    }
    super.onDestroyView();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // On Up navigation both bitmaps are recycled before the base class handles the item.
    if (item.getItemId() == android.R.id.home) {
      recycleBitmaps();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();
    App.getInstance().eventBus.register(this);
    // These keys are the ones onPause writes; currentModelNo must stay within 0..14 or get() throws.
    Bundle bundle = getArguments();
    // On the first resume none of the keys exist yet, so the defaults give doneEnabled false,
    // scaleFactor 0, zero offsets and model 0.
    if (bundle != null) {
      doneEnabled = bundle.getBoolean(KEY_DONE_ENABLED);
      scaleFactor = bundle.getFloat(KEY_SCALE_FACTOR);
      userImageView.setX(bundle.getFloat(KEY_X_POS, 0));
      userImageView.setY(bundle.getFloat(KEY_Y_POS, 0));
      scrollView.setScrollX(bundle.getInt(KEY_SCROLL_X, 0));
      currentModelNo = bundle.getInt(KEY_CURRENT_MODEL_NO, 0);
      // Reloads the saved background, recycling the one onViewCreated loaded, and redraws the
      // preview.
      selectBackground(backgroundModels.get(currentModelNo));
    }
    tutorialView.setVisibility(doneEnabled ? View.GONE : View.VISIBLE);
    // The done action is offered only after the tutorial has been dismissed.
    setHasOptionsMenu(doneEnabled);
  }

  @Override public void onPause() {
    super.onPause();
    // DoneEvent reaches onEvent only between onResume and onPause.
    App.getInstance().eventBus.unregister(this);
    Bundle bundle = getArguments();
    if (bundle == null) {
      bundle = new Bundle();
    }
    bundle.putBoolean(KEY_DONE_ENABLED, doneEnabled);
    // Saves the view's current scale rather than the field, so gestures made since the last resume
    // are kept.
    bundle.putFloat(KEY_SCALE_FACTOR, userImageView.getScaleFactor());
    bundle.putFloat(KEY_X_POS, userImageView.getX());
    bundle.putFloat(KEY_Y_POS, userImageView.getY());
    bundle.putInt(KEY_SCROLL_X, scrollView.getScrollX());
    bundle.putInt(KEY_CURRENT_MODEL_NO, currentModelNo);
  }

  @Override protected void setHomeAsUpEnabled(boolean backRequested) {
    // Ignores the argument and always enables Up navigation.
    super.setHomeAsUpEnabled(true);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes backgroundModels directly, because the adapter was built from the same list
    // in the same order.
    BackgroundModel model = backgroundModels.get(position);
    currentModelNo = position;
    selectBackground(model);
  }

  @Override
  public void onRefresh() {
    updatePreview();
  }

  //set the scroll boundaries according to user image size and scroll view size
  //and keep the current scale within the new scale limits
  @Override
  public void onGlobalLayout() {
    // The gesture view is bounded by the scroll view's measured area.
    userImageView.boundaryWidth = scrollView.getMeasuredWidth();
    userImageView.boundaryHeight = scrollView.getMeasuredHeight();

    // The lower limit keeps the image's shorter side at least 100 px; a 400x200 bitmap gives
    // max(100/200, 100/400) = 0.5.
    float scaleLowerLimit = Math.max(100f / userBitmap.getHeight(), 100f / userBitmap.getWidth());
    // The upper limit is the background's displayed height over the photo's height; a 1000x2000
    // background shown 500 px wide has a ratio of 2, so with a 200 px tall photo the limit is
    // (2000/200)/2 = 5.
    float scaleUpperLimit = ((float) backgroundBitmap.getHeight() / userBitmap.getHeight()) / (((float) backgroundBitmap.getWidth() / backgroundImageView.getMeasuredWidth()));
    userImageView.minScale = scaleLowerLimit;
    userImageView.maxScale = scaleUpperLimit;
    // Clamps the current scale into the new range; for example, 7 with limits 0.5 and 5 becomes 5.
    userImageView.scaleFactor = Math.max(scaleLowerLimit, Math.min(userImageView.scaleFactor, scaleUpperLimit));
    userImageView.invalidate();

    // A scale restored in onResume overrides the clamped value.
    if (scaleFactor > 0) {
      userImageView.setScaleFactor(scaleFactor);
    }
  }

  private void generateImage() {
    ImageParams imageParams = buildImageParams();
    // The result comes back through onImageGenerated, because this fragment is passed as the
    // callback.
    new GenerateImageAsync(getActivity(), this).execute(imageParams);
  }

  /**
   * Called through the event bus; it logs the chosen background index to Flurry as MontageDone
   * before generating.
   */
  public void onEvent(MainActivity$DoneEvent event) {
    Map<String, String> params = new HashMap<>();
    params.put("backgroundNumber", Integer.toString(currentModelNo));
    FlurryAgent.logEvent("MontageDone", params);

    generateImage();
  }

  @Override public void onImageGenerated(Bitmap bitmap, boolean success) {
    // On failure or a null bitmap nothing happens and the user stays on this screen.
    if (success && bitmap != null) {
      BackgroundModel selectedModel = backgroundModels.get(currentModelNo);
      // Hands the composed image, the background title and its index to ShareFragment.
      Fragment shareFragment = ShareFragment.newInstance(bitmap, selectedModel.title, currentModelNo);
      fragmentListener.onFragmentChanged(shareFragment, "shareFragment", true);
    }
  }

  /**
   * The foreground x adds the scroll offset, turning a position in the visible area into one on
   * the scrolled background; the background ratio is bitmap width over displayed width, so a 1000
   * px image shown 500 px wide gives 2.
   */
  private ImageParams buildImageParams() {
    //create image params
    ForegroundSpecs foregroundSpecs = new ForegroundSpecs(userImageView.getX() + scrollView.getScrollX(), userImageView.getY(), userImageView.getMeasuredWidth(), userImageView.getHeight());
    BackgroundSpecs backgroundSpecs = new BackgroundSpecs((float) backgroundBitmap.getWidth() / backgroundImageView.getMeasuredWidth());
    return new ImageParams(foregroundSpecs, backgroundSpecs, userBitmap, backgroundBitmap);
  }

  private static void recycleBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  private void selectBackground(BackgroundModel backgroundModel) {
    setTitle(backgroundModel.title);
    // A model with no file name falls back to its thumbnail resource; otherwise the full image is
    // loaded from assets.
    if (backgroundModel.fileName == null || backgroundModel.fileName.isEmpty()) {
      setBackground(backgroundModel.thumbnailResId);
    } else {
      setBackground(backgroundModel.fileName);
    }

    updatePreview();
  }

  private void setBackground(int resID) {
    //release the previous background bitmap
    if (backgroundBitmap != null) {
      // The old bitmap is recycled before the field is replaced, and both image views receive the
      // new one right after.
      backgroundBitmap.recycle();
    }

    backgroundBitmap = BitmapFactory.decodeResource(getResources(),
       resID);
    backgroundImageView.setImageBitmap(backgroundBitmap);
    // The preview shows the resource until the updatePreview call in selectBackground replaces it.
    preview.setImageResource(resID);
  }

  private void setBackground(String filename) {
    //release the previous background bitmap
    if (backgroundBitmap != null) {
      backgroundBitmap.recycle();
    }

    // May be null if the asset can't be opened or decoded.
    backgroundBitmap = loadAssetBitmap(filename);
    backgroundImageView.setImageBitmap(backgroundBitmap);
    preview.setImageBitmap(backgroundBitmap);
  }

  /**
   * Builds the same parameters used for final generation, shows the composed result in preview and
   * returns it.
   */
  final Bitmap updatePreview() {
    ImageParams imageParams = buildImageParams();
    Bitmap bitmap = PreviewUtils.createPreview(getResources(), imageParams, false);
    preview.setImageBitmap(bitmap);
    return bitmap;
  }

  @Override public void onClick(View view) {
    generateImage();
  }

  //fade out the tutorial overlay and enable the done button
  void hideTutorial(final View view) {
    // Fades from opaque to transparent over 200 ms; the view is set to GONE only when the fade
    // ends.
    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
    animation.setDuration(200);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
      }

      @Override public void onAnimationRepeat(Animation animation) {
      }
    });
    // Set before the animation so onPause saves it and a later onResume keeps the tutorial hidden.
    doneEnabled = true;
    view.startAnimation(animation);
    // Redraws the preview, then shows the done action now that doneEnabled is true.
    updatePreview();
    setHasOptionsMenu(true);
  }

  private Bitmap loadAssetBitmap(String filename) {
    Bitmap bitmap = null;
    // Reads from the images folder in assets; an IOException leaves the result null.
    try {
      // get input stream
      InputStream ims = getResources().getAssets().open("images/" + filename);
      // decode image as Bitmap
      bitmap = BitmapFactory.decodeStream(ims);
      ims.close();
    } catch (IOException e) {    }
    return bitmap;
  }
}
