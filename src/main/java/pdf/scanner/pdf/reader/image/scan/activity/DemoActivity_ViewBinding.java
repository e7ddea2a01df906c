/*
 * Binds DemoActivity's target image, its hue, saturation, value, red, blue and green seek bars
 * with their progress labels, two extra value rows each holding a seek bar and a label, and a
 * spinner, all from one source view. Clicks on tv_add_photo and cl_clear go through debouncing
 * listeners to the activity's single onViewClicked, which receives the clicked view.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class DemoActivity_ViewBinding implements Unbinder {

  /**
   * References to the two click-only views, set when their listeners are attached; neither is also
   * bound to a field.
   */
  public View addPhotoView;

  public View clearView;

  /**
   * Every lookup is required, so a layout missing any of these ids makes construction throw before
   * the later fields are set.
   */
  @UiThread
  public DemoActivity_ViewBinding(DemoActivity target, View source) {

    target.mIvTarget = Utils.castView(Utils.findRequiredView(source, R.id.iv_target, "field 'mIvTarget'"), R.id.iv_target, "field 'mIvTarget'", ImageView.class);
    // The seek bars are bound in the order hue, saturation, value, red, blue, green, while their
    // labels below come as hue, saturation, value, red, green, blue; each bar is linked to its
    // label only by name.
    target.mHueSeekBar = Utils
        .castView(Utils.findRequiredView(source, R.id.seekBar_hue, "field 'mHueSeekBar'"), R.id.seekBar_hue, "field 'mHueSeekBar'", AppCompatSeekBar.class);
    target.mSaturationSeekBar = Utils
        .castView(Utils.findRequiredView(source, R.id.seekBar_saturation, "field 'mSaturationSeekBar'"), R.id.seekBar_saturation, "field 'mSaturationSeekBar'", AppCompatSeekBar.class);
    target.mValueSeekBar = Utils
        .castView(Utils.findRequiredView(source, R.id.seekBar_value, "field 'mValueSeekBar'"), R.id.seekBar_value, "field 'mValueSeekBar'", AppCompatSeekBar.class);
    target.mRedSeekBar = Utils
        .castView(Utils.findRequiredView(source, R.id.seekBar_red, "field 'mRedSeekBar'"), R.id.seekBar_red, "field 'mRedSeekBar'", AppCompatSeekBar.class);
    target.mBlueSeekBar = Utils
        .castView(Utils.findRequiredView(source, R.id.seekBar_blue, "field 'mBlueSeekBar'"), R.id.seekBar_blue, "field 'mBlueSeekBar'", AppCompatSeekBar.class);
    target.mGreenSeekBar = Utils
        .castView(Utils.findRequiredView(source, R.id.seekBar_green, "field 'mGreenSeekBar'"), R.id.seekBar_green, "field 'mGreenSeekBar'", AppCompatSeekBar.class);
    target.mTvHueProgress = Utils
        .castView(Utils.findRequiredView(source, R.id.tv_hue_progress, "field 'mTvHueProgress'"), R.id.tv_hue_progress, "field 'mTvHueProgress'", TextView.class);
    target.mTvSaturationProgress = Utils
        .castView(Utils.findRequiredView(source, R.id.tv_saturation_progress, "field 'mTvSaturationProgress'"), R.id.tv_saturation_progress, "field 'mTvSaturationProgress'", TextView.class);
    target.mTvValueProgress = Utils
        .castView(Utils.findRequiredView(source, R.id.tv_value_progress, "field 'mTvValueProgress'"), R.id.tv_value_progress, "field 'mTvValueProgress'", TextView.class);
    target.mTvRedProgress = Utils
        .castView(Utils.findRequiredView(source, R.id.tv_red_progress, "field 'mTvRedProgress'"), R.id.tv_red_progress, "field 'mTvRedProgress'", TextView.class);
    target.mTvGreenProgress = Utils
        .castView(Utils.findRequiredView(source, R.id.tv_green_progress, "field 'mTvGreenProgress'"), R.id.tv_green_progress, "field 'mTvGreenProgress'", TextView.class);
    target.mTvBlueProgress = Utils
        .castView(Utils.findRequiredView(source, R.id.tv_blue_progress, "field 'mTvBlueProgress'"), R.id.tv_blue_progress, "field 'mTvBlueProgress'", TextView.class);

    // cl_value_1 and cl_value_2 are the two container layouts; mSbValue1 with mTvProgressValue1
    // and mSbValue2 with mTvProgressValue2 are the seek bar and label pairs bound next.
    target.cl_value_1 = Utils.castView(Utils.findRequiredView(source, R.id.cl_value_1, "field 'cl_value_1'"), R.id.cl_value_1, "field 'cl_value_1'", ConstraintLayout.class);
    target.cl_value_2 = Utils.castView(Utils.findRequiredView(source, R.id.cl_value_2, "field 'cl_value_2'"), R.id.cl_value_2, "field 'cl_value_2'", ConstraintLayout.class);
    target.mSbValue1 = Utils.castView(Utils.findRequiredView(source, R.id.seekBar_value_1, "field 'mSbValue1'"), R.id.seekBar_value_1, "field 'mSbValue1'", AppCompatSeekBar.class);
    target.mTvProgressValue1 = Utils.castView(Utils.findRequiredView(source, R.id.tv_value_1_progress, "field 'mTvProgressValue1'"), R.id.tv_value_1_progress, "field 'mTvProgressValue1'", TextView.class);
    target.mSbValue2 = Utils.castView(Utils.findRequiredView(source, R.id.seekBar_value_2, "field 'mSbValue2'"), R.id.seekBar_value_2, "field 'mSbValue2'", AppCompatSeekBar.class);
    target.mTvProgressValue2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_value_2_progress, "field 'mTvProgressValue2'"), R.id.tv_value_2_progress, "field 'mTvProgressValue2'", TextView.class);
    // The spinner is bound as a plain Spinner, and no listener is attached to it here.
    target.mSpinner = Utils
        .castView(Utils.findRequiredView(source, R.id.spinner, "field 'mSpinner'"), R.id.spinner, "field 'mSpinner'", Spinner.class);
    // One local is reused for both click targets, and each is stored in its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "method 'onViewClicked'");
    addPhotoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_clear, "method 'onViewClicked'");
    clearView = view;
    // Same handler as tv_add_photo; the activity receives the cl_clear view itself as the
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Empty: the listeners, the saved view references and the target fields stay in place after
   * unbind.
   */
  @Override
  public void unbind() {
  }
}
