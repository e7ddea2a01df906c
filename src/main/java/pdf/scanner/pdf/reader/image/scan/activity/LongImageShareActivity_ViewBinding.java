/*
 * Connects LongImageShareActivity to its inflated layout. The constructor finds each required view
 * by id, stores it in the activity's fields and attaches click listeners that forward to onClick.
 * unbind undoes this once by nulling every field and detaching the listeners; a second call throws
 * IllegalStateException.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.nativead.NativeAdView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class LongImageShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so null means the bindings are already
   * gone.
   */
  private LongImageShareActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; iv_back has no field
   * on the activity, so this is its only reference.
   */
  public View ivBackView;

  public View llOpenVipView;

  public View tvShareView;

  @UiThread
  public LongImageShareActivity_ViewBinding(final LongImageShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type, so the layout must contain every id used here.
    target.ivLongImage = Utils.findRequiredViewAsType(source, R.id.iv_long_image, "field 'ivLongImage'", PhotoView.class);
    target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
    target.tvLongImageName = Utils.findRequiredViewAsType(source, R.id.tv_long_image_name, "field 'tvLongImageName'", TextView.class);
    View view;
    // The description text names both the field and the method and appears in the error if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.ll_open_vip, "field 'llOpenVip' and method 'onClick'");
    target.llOpenVip = Utils.castView(view, R.id.ll_open_vip, "field 'llOpenVip'", LinearLayout.class);
    llOpenVipView = view;
    // All three clickable views funnel into target.onClick, which switches on the view id.
    // DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lavTrail = Utils.findRequiredViewAsType(source, R.id.lav_trail, "field 'lavTrail'", LottieAnimationView.class);
    target.mImageAd = Utils.findRequiredViewAsType(source, R.id.iv_image_ad, "field 'mImageAd'", ImageView.class);
    target.mTvTitleAd = Utils.findRequiredViewAsType(source, R.id.tv_title_ad, "field 'mTvTitleAd'", TextView.class);
    target.mTvDescribeAd = Utils.findRequiredViewAsType(source, R.id.tv_describe_ad, "field 'mTvDescribeAd'", TextView.class);
    target.mRatingBarAd = Utils.findRequiredViewAsType(source, R.id.rating_bar_ad, "field 'mRatingBarAd'", RatingBar.class);
    target.mRatingNumAd = Utils.findRequiredViewAsType(source, R.id.rating_num_ad, "field 'mRatingNumAd'", TextView.class);
    target.mBtnAd = Utils.findRequiredViewAsType(source, R.id.btn_ad_in_app, "field 'mBtnAd'", Button.class);
    target.unifiedNativeAdView = Utils.findRequiredViewAsType(source, R.id.unifiedNativeAdView_ad, "field 'unifiedNativeAdView'", NativeAdView.class);
    // iv_back is bound for its click alone; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LongImageShareActivity target = this.target;
    // A second unbind call lands here and throws instead of running the teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the activity's references to every bound view.
    target.ivLongImage = null;
    target.svRoot = null;
    target.tvLongImageName = null;
    target.llOpenVip = null;
    target.tvShare = null;
    target.lavTrail = null;
    target.mImageAd = null;
    target.mTvTitleAd = null;
    target.mTvDescribeAd = null;
    target.mRatingBarAd = null;
    target.mRatingNumAd = null;
    target.mBtnAd = null;
    target.unifiedNativeAdView = null;

    // Each listener is removed before the stored view reference is cleared.
    llOpenVipView.setOnClickListener(null);
    llOpenVipView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
