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

import f.b.b_2;
import f.b.c_2;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Binding for PdfShareActivity. The five buttons all forward to target.onViewClicked, which
 * switches on view id.
 */
public class PdfShareActivity_ViewBinding implements Unbinder {
    public View backButton;
    public View scanAnotherButton;
    public View saveButton;
    public View shareButton;
    public View backHomeButton;

    @UiThread
    public PdfShareActivity_ViewBinding(PdfShareActivity target, View view) {
        // Ad asset views are found and cast here. A missing id or a wrong view type surfaces from
        // these calls rather than later in getAd.
        View textView1 = c_2.b(view, R.id.mediaView_ad, "field 'mMediaViewAd'");
        target.mMediaViewAd = c_2.a(textView1, R.id.mediaView_ad, "field 'mMediaViewAd'", MediaView.class);
        target.mImageAd = c_2.a(c_2.b(view, R.id.iv_image_ad, "field 'mImageAd'"), R.id.iv_image_ad, "field 'mImageAd'", ImageView.class);
        target.mTvTitleAd = c_2.a(c_2.b(view, R.id.tv_title_ad, "field 'mTvTitleAd'"), R.id.tv_title_ad, "field 'mTvTitleAd'", TextView.class);
        target.mTvDescribeAd = c_2.a(c_2.b(view, R.id.tv_describe_ad, "field 'mTvDescribeAd'"), R.id.tv_describe_ad, "field 'mTvDescribeAd'", TextView.class);
        target.mRatingBarAd = c_2.a(c_2.b(view, R.id.rating_bar_ad, "field 'mRatingBarAd'"), R.id.rating_bar_ad, "field 'mRatingBarAd'", RatingBar.class);
        target.mRatingNumAd = c_2.a(c_2.b(view, R.id.rating_num_ad, "field 'mRatingNumAd'"), R.id.rating_num_ad, "field 'mRatingNumAd'", TextView.class);
        target.mBtnAd = c_2.a(c_2.b(view, R.id.btn_ad_layout, "field 'mBtnAd'"), R.id.btn_ad_layout, "field 'mBtnAd'", Button.class);
        target.mUnifiedNativeAdViewAd = c_2.a(c_2.b(view, R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'"), R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'", NativeAdView.class);
        target.mIvImage = c_2.a(c_2.b(view, R.id.iv_image, "field 'mIvImage'"), R.id.iv_image, "field 'mIvImage'", ImageView.class);
        target.mTvPdfName = c_2.a(c_2.b(view, R.id.tv_pdf_name, "field 'mTvPdfName'"), R.id.tv_pdf_name, "field 'mTvPdfName'", TextView.class);
        target.mIvWatermark = c_2.a(c_2.b(view, R.id.iv_watermark, "field 'mIvWatermark'"), R.id.iv_watermark, "field 'mIvWatermark'", ImageView.class);
        // These ids have listeners but no target field. The binding keeps the views in its own
        // fields.
        backButton = c_2.b(view, R.id.iv_back, "method 'onViewClicked'");
        backButton.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        // Each id bound here must also appear in the @OnClick list and in the switch of
        // onViewClicked, or the click falls into the default branch and does nothing.
        scanAnotherButton = c_2.b(view, R.id.iv_scan_another, "method 'onViewClicked'");
        scanAnotherButton.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        saveButton = c_2.b(view, R.id.iv_save_pdf, "method 'onViewClicked'");
        saveButton.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        shareButton = c_2.b(view, R.id.iv_share_pdf, "method 'onViewClicked'");
        shareButton.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        backHomeButton = c_2.b(view, R.id.iv_back_home, "method 'onViewClicked'");
        backHomeButton.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
    }
}
