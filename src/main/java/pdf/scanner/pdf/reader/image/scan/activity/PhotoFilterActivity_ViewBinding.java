/*
 * Looks up each view the photo filter screen needs in the given root view, casts it to its widget
 * type and stores it in a field of the PhotoFilterActivity target, so the activity can use them
 * once this constructor returns. The confirm, apply-all, guide, open-vip and back views are also
 * wired to the target's single onViewClicked(View) handler, which receives the clicked view and
 * can branch on its id. The five public View fields here keep those clickable views. All lookups
 * and wiring happen in one pass inside the constructor, on the UI thread.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Implements ButterKnife's Unbinder so the activity can hold this binding and call unbind() later.
 */
public class PhotoFilterActivity_ViewBinding implements Unbinder {
  /**
   * Clickable views are kept here as well as in the target's fields; the back view has no target
   * field, so backButton is the only reference to it.
   */
  public View confirmButton;
  public View applyAllButton;
  public View guideButton;
  public View openVipButton;
  public View backButton;

  /**
   * Every lookup uses findRequiredView, which throws if the id is missing from source, and
   * castView, which throws if the view is not of the named class. The quoted strings only label
   * that failure message. So the layout must contain every one of these ids with a matching widget
   * type, or the screen fails while it is being set up.
   */
  @UiThread
  public PhotoFilterActivity_ViewBinding(final PhotoFilterActivity target, View source) {
    target.mLottieAnimationView = Utils.castView(Utils.findRequiredView(source, R.id.lav_filter_guide, "field 'mLottieAnimationView'"), R.id.lav_filter_guide, "field 'mLottieAnimationView'", LottieAnimationView.class);
    // mViewLatBtn is stored as a plain View, so no cast is done.
    target.mViewLatBtn = Utils.findRequiredView(source, R.id.view_lat_btn, "field 'mViewLatBtn'");
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage'"), R.id.iv_image, "field 'mIvImage'", ImageView.class);
    View view;
    // The local view is reused for each clickable widget in the same steps: it is found once, cast
    // into the target field, kept in a field here, then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'mIvConfirm' and method 'onViewClicked'");
    target.mIvConfirm = Utils.castView(view, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
    confirmButton = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has run
    // its re-enable step, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPageNumber = Utils.castView(Utils.findRequiredView(source, R.id.tv_page_number, "field 'mTvPageNumber'"), R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);
    target.mCbAllFilter = Utils.castView(Utils.findRequiredView(source, R.id.cb_all_filter, "field 'mCbAllFilter'"), R.id.cb_all_filter, "field 'mCbAllFilter'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cl_apply_all, "field 'mClApplyAll' and method 'onViewClicked'");
    target.mClApplyAll = Utils.castView(view, R.id.cl_apply_all, "field 'mClApplyAll'", ConstraintLayout.class);
    applyAllButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_guid, "field 'mClGuid' and method 'onViewClicked'");
    target.mClGuid = Utils.castView(view, R.id.cl_guid, "field 'mClGuid'", ConstraintLayout.class);
    guideButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFreeTrialTimes = Utils.castView(Utils.findRequiredView(source, R.id.tv_free_trial_times, "field 'mTvFreeTrialTimes'"), R.id.tv_free_trial_times, "field 'mTvFreeTrialTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_open_vip, "field 'clOpenVip' and method 'onViewClicked'");
    target.clOpenVip = Utils.castView(view, R.id.cl_open_vip, "field 'clOpenVip'", ConstraintLayout.class);
    openVipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpPhotoFilter = Utils.castView(Utils.findRequiredView(source, R.id.vp_photo_filter, "field 'vpPhotoFilter'"), R.id.vp_photo_filter, "field 'vpPhotoFilter'", ViewPager2.class);
    target.rlViewPager = Utils.castView(Utils.findRequiredView(source, R.id.rl_view_pager, "field 'rlViewPager'"), R.id.rl_view_pager, "field 'rlViewPager'", RelativeLayout.class);
    target.sbPhotoFilter = Utils.castView(Utils.findRequiredView(source, R.id.sb_photo_filter, "field 'sbPhotoFilter'"), R.id.sb_photo_filter, "field 'sbPhotoFilter'", SeekBar.class);
    target.rgPhotoFilter = Utils.castView(Utils.findRequiredView(source, R.id.rg_photo_filter, "field 'rgPhotoFilter'"), R.id.rg_photo_filter, "field 'rgPhotoFilter'", RadioGroup.class);
    target.rbBrightness = Utils.castView(Utils.findRequiredView(source, R.id.rb_brightness, "field 'rbBrightness'"), R.id.rb_brightness, "field 'rbBrightness'", RadioButton.class);
    target.tvFilterProgress = Utils.castView(Utils.findRequiredView(source, R.id.tv_filter_progress, "field 'tvFilterProgress'"), R.id.tv_filter_progress, "field 'tvFilterProgress'", TextView.class);
    // Only a click handler is bound for the back view, so no cast or target field is needed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
