/*
 * Binds the PDF share screen's views to fields of PdfShareActivity and sends taps on five buttons
 * to its onViewClicked(View) handler. The constructor looks up each required view by id under the
 * given root and casts it to the field type, so a missing id or wrong view class stops binding
 * with an exception. The five buttons get debouncing listeners that pass the tapped view on, and
 * onViewClicked tells them apart by id. The button views are kept only in this object, so that
 * unbind can detach their listeners.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class PdfShareActivity_ViewBinding implements Unbinder {
    public View backButton;
    public View scanAnotherButton;
    public View saveButton;
    public View shareButton;
    public View backHomeButton;

    @UiThread
    public PdfShareActivity_ViewBinding(PdfShareActivity target, View view) {
        // The view found for mediaView_ad is cast to MediaView, which getAd later registers as the
        // ad's media view when the ad has media content.
        View textView1 = Utils.findRequiredView(view, R.id.mediaView_ad, "field 'mMediaViewAd'");
        target.mMediaViewAd = Utils.castView(textView1, R.id.mediaView_ad, "field 'mMediaViewAd'", MediaView.class);
        target.mImageAd = Utils.castView(Utils.findRequiredView(view, R.id.iv_image_ad, "field 'mImageAd'"), R.id.iv_image_ad, "field 'mImageAd'", ImageView.class);
        target.mTvTitleAd = Utils.castView(Utils.findRequiredView(view, R.id.tv_title_ad, "field 'mTvTitleAd'"), R.id.tv_title_ad, "field 'mTvTitleAd'", TextView.class);
        target.mTvDescribeAd = Utils.castView(Utils.findRequiredView(view, R.id.tv_describe_ad, "field 'mTvDescribeAd'"), R.id.tv_describe_ad, "field 'mTvDescribeAd'", TextView.class);
        target.mRatingBarAd = Utils.castView(Utils.findRequiredView(view, R.id.rating_bar_ad, "field 'mRatingBarAd'"), R.id.rating_bar_ad, "field 'mRatingBarAd'", RatingBar.class);
        target.mRatingNumAd = Utils.castView(Utils.findRequiredView(view, R.id.rating_num_ad, "field 'mRatingNumAd'"), R.id.rating_num_ad, "field 'mRatingNumAd'", TextView.class);
        // The ad button is bound under btn_ad_layout, matching the @BindView on mBtnAd, while the
        // project screen binds its ad button under btn_ad_project.
        target.mBtnAd = Utils.castView(Utils.findRequiredView(view, R.id.btn_ad_layout, "field 'mBtnAd'"), R.id.btn_ad_layout, "field 'mBtnAd'", Button.class);
        target.mUnifiedNativeAdViewAd = Utils.castView(Utils.findRequiredView(view, R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'"), R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'", NativeAdView.class);
        // init reads these three fields, so it fails on a null reference if it runs before this
        // constructor has filled them.
        target.mIvImage = Utils.castView(Utils.findRequiredView(view, R.id.iv_image, "field 'mIvImage'"), R.id.iv_image, "field 'mIvImage'", ImageView.class);
        target.mTvPdfName = Utils.castView(Utils.findRequiredView(view, R.id.tv_pdf_name, "field 'mTvPdfName'"), R.id.tv_pdf_name, "field 'mTvPdfName'", TextView.class);
        target.mIvWatermark = Utils.castView(Utils.findRequiredView(view, R.id.iv_watermark, "field 'mIvWatermark'"), R.id.iv_watermark, "field 'mIvWatermark'", ImageView.class);
        // These click-only views have no activity field, and their ids match the five in the
        // activity's @OnClick list, so adding a button means changing both places.
        backButton = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a repeat tap in quick succession, which helps keep a
        // double tap from starting two activities or writing two copies.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        scanAnotherButton = Utils.findRequiredView(view, R.id.iv_scan_another, "method 'onViewClicked'");
        scanAnotherButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        saveButton = Utils.findRequiredView(view, R.id.iv_save_pdf, "method 'onViewClicked'");
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        shareButton = Utils.findRequiredView(view, R.id.iv_share_pdf, "method 'onViewClicked'");
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        backHomeButton = Utils.findRequiredView(view, R.id.iv_back_home, "method 'onViewClicked'");
        backHomeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Only the click listeners are detached; the activity keeps its bound fields.
        backButton.setOnClickListener(null);
        // Clearing each field after detaching drops this object's reference to that button.
        backButton = null;
        scanAnotherButton.setOnClickListener(null);
        scanAnotherButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        backHomeButton.setOnClickListener(null);
        backHomeButton = null;
    }
}
