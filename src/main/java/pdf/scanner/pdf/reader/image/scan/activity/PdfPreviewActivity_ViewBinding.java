/*
 * Connects PdfPreviewActivity to its layout. It fills the activity's fields for the PDF viewer,
 * the name and page-number labels, a guide animation and overlay, and the parts of a native ad
 * view. It also routes ten clickable views to the activity's single onViewClicked method. Four of
 * those views are also stored as fields on the activity, so the same view object both appears in a
 * field and forwards clicks. unbind removes the ten click listeners and releases this class's own
 * references.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.nativead.NativeAdView;

import pdf.scanner.pdf.reader.image.scan.R;

public class PdfPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Each field below holds a view that received a click listener, kept so unbind can detach it.
   */
  public View viewPreviewGuide;

  public View viewGuide;

  public View viewShare;

  public View viewLatBtn;

  public View viewSave;

  public View viewBack;

  public View viewAntiTheft;

  public View viewSignature;

  public View viewPrint;

  public View viewSetting;

  @UiThread
  public PdfPreviewActivity_ViewBinding(final PdfPreviewActivity target, View source) {
    View view;
    // Each lookup fails if the id is absent from the layout or the view has an unexpected type;
    // the quoted text names the field in that error.
    target.mPDFView = Utils.castView(Utils.findRequiredView(source, R.id.mPDFView, "field 'mPDFView'"), R.id.mPDFView, "field 'mPDFView'", PDFView.class);
    target.mTvPdfName = Utils.castView(Utils.findRequiredView(source, R.id.tv_pdf_name, "field 'mTvPdfName'"), R.id.tv_pdf_name, "field 'mTvPdfName'", TextView.class);
    target.mTvPageNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_page_num, "field 'mTvPageNum'"), R.id.tv_page_num, "field 'mTvPageNum'", TextView.class);
    // The description mentions both the field and the method because this view serves both roles.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The guide animation is clickable and also kept as a field, so the activity can reach it
    // directly as well as receive its taps.
    view = Utils.findRequiredView(source, R.id.lav_preview_guide, "field 'mLottieAnimationView' and method 'onViewClicked'");
    target.mLottieAnimationView = Utils.castView(view, R.id.lav_preview_guide, "field 'mLottieAnimationView'", LottieAnimationView.class);
    viewPreviewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_lat_btn, "field 'mViewLatBtn' and method 'onViewClicked'");
    // No cast is needed because the field's type is plain View, so the found view is assigned as
    // is.
    target.mViewLatBtn = view;
    viewLatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The guide overlay layout is kept as a field and forwards its clicks, letting onViewClicked
    // handle taps on it.
    view = Utils.findRequiredView(source, R.id.cl_guid, "field 'mClGuid' and method 'onViewClicked'");
    target.mClGuid = Utils.castView(view, R.id.cl_guid, "field 'mClGuid'", ConstraintLayout.class);
    viewGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These ad views are only assigned to fields; none of them gets a click listener here.
    target.mImageAd = Utils.castView(Utils.findRequiredView(source, R.id.iv_image_ad, "field 'mImageAd'"), R.id.iv_image_ad, "field 'mImageAd'", ImageView.class);
    target.mTvTitleAd = Utils.castView(Utils.findRequiredView(source, R.id.tv_title_ad, "field 'mTvTitleAd'"), R.id.tv_title_ad, "field 'mTvTitleAd'", TextView.class);
    target.mTvDescribeAd = Utils.castView(Utils.findRequiredView(source, R.id.tv_describe_ad, "field 'mTvDescribeAd'"), R.id.tv_describe_ad, "field 'mTvDescribeAd'", TextView.class);
    target.mRatingBarAd = Utils.castView(Utils.findRequiredView(source, R.id.rating_bar_ad, "field 'mRatingBarAd'"), R.id.rating_bar_ad, "field 'mRatingBarAd'", RatingBar.class);
    target.mRatingNumAd = Utils.castView(Utils.findRequiredView(source, R.id.rating_num_ad, "field 'mRatingNumAd'"), R.id.rating_num_ad, "field 'mRatingNumAd'", TextView.class);
    target.mBtnAd = Utils.castView(Utils.findRequiredView(source, R.id.btn_ad_project, "field 'mBtnAd'"), R.id.btn_ad_project, "field 'mBtnAd'", Button.class);
    // The container is bound as a NativeAdView, so the layout element with this id must be of that
    // type.
    target.mUnifiedNativeAdViewAd = Utils.castView(Utils.findRequiredView(source, R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'"), R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'", NativeAdView.class);
    target.tvPreviewPageNumber = Utils.castView(Utils.findRequiredView(source, R.id.tv_preview_page_number, "field 'tvPreviewPageNumber'"), R.id.tv_preview_page_number, "field 'tvPreviewPageNumber'", TextView.class);
    // The remaining six buttons are only wired to onViewClicked and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on back or save
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signature, "method 'onViewClicked'");
    viewSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print, "method 'onViewClicked'");
    viewPrint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_anti_theft, "method 'onViewClicked'");
    viewAntiTheft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the listeners on all ten click views and nulls this class's references to them. Fields
   * assigned on the activity, such as mPDFView and the ad views, are left as they are.
   */
  @Override
  public void unbind() {
    viewPreviewGuide.setOnClickListener(null);
    viewPreviewGuide = null;
    viewLatBtn.setOnClickListener(null);
    viewLatBtn = null;
    viewGuide.setOnClickListener(null);
    viewGuide = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSignature.setOnClickListener(null);
    viewSignature = null;
    viewPrint.setOnClickListener(null);
    viewPrint = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAntiTheft.setOnClickListener(null);
    viewAntiTheft = null;
  }
}
