/*
 * Binds the PDF project screen's views to fields of PdfProjectActivity and sends taps on nine
 * views to its single onViewClicked(View) handler. The constructor looks up each view by id under
 * the given root. Where the field needs a specific type, it casts the view to that type. It then
 * installs a debouncing click listener that passes the tapped view on, so the activity tells taps
 * apart by the view's id. Every view that gets a listener is also kept in a field of this object,
 * which unbind reads to detach those listeners. Views bound only to activity fields, such as the
 * list, the name text and the native ad views, are not kept here.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.NativeAdView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class PdfProjectActivity_ViewBinding implements Unbinder {
    /**
     * Each of these nine fields holds a view that got a click listener, and the names do not
     * follow the ids: video holds lav_project_guide, textShader holds view_lat_btn, view holds
     * cl_guid and layoutCompat holds cl_pdf_name.
     */
    public View backButton;
    public View video;
    public View textShader;
    public View shareLayout;
    public View previewImage;
    public View view;
    public View sortOrDeleteButton;
    public View layoutCompat;
    public View pdfShareButton;

    @UiThread
    public PdfProjectActivity_ViewBinding(PdfProjectActivity target, View view) {
        // Every listener below passes the tapped view itself, so onViewClicked must switch on its
        // id. DebouncingOnClickListener drops a repeat tap that comes in quick succession.
        this.video = Utils.findRequiredView(view, R.id.lav_project_guide, "field 'mLottieAnimationView' and method 'onViewClicked'");
        target.mLottieAnimationView = Utils.castView(video, R.id.lav_project_guide, "field 'mLottieAnimationView'", LottieAnimationView.class);
        this.video.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        this.textShader = Utils.findRequiredView(view, R.id.view_lat_btn, "field 'mViewLatBtn' and method 'onViewClicked'");
        // mViewLatBtn is assigned without castView, so it keeps the plain View type.
        target.mViewLatBtn = textShader;
        this.textShader.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are looked up and cast straight into activity fields and not
        // stored in this object, since unbind has nothing to detach from them.
        target.mRecyclerView = Utils.castView(
                Utils.findRequiredView(view, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvPdfName = Utils.castView(Utils.findRequiredView(view, R.id.tv_pdf_name, "field 'mTvPdfName'"), R.id.tv_pdf_name, "field 'mTvPdfName'", TextView.class);
        this.shareLayout = Utils.findRequiredView(view, R.id.cl_share, "field 'mClShare' and method 'onViewClicked'");
        target.mClShare = Utils.castView(shareLayout, R.id.cl_share, "field 'mClShare'", ConstraintLayout.class);
        this.shareLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        this.previewImage = Utils.findRequiredView(view, R.id.iv_pdf_preview, "field 'mIvPdfPreview' and method 'onViewClicked'");
        target.mIvPdfPreview = Utils.castView(previewImage, R.id.iv_pdf_preview, "field 'mIvPdfPreview'", ImageView.class);
        this.previewImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Inside the constructor the parameter named view hides the field, so the field must be
        // written as this.view; the lookups after this line still search under the root parameter.
        this.view = Utils.findRequiredView(view, R.id.cl_guid, "field 'mClGuid' and method 'onViewClicked'");
        target.mClGuid = Utils.castView(this.view, R.id.cl_guid, "field 'mClGuid'", ConstraintLayout.class);
        this.view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mImageAd = Utils.castView(Utils.findRequiredView(view, R.id.iv_image_ad, "field 'mImageAd'"), R.id.iv_image_ad, "field 'mImageAd'", ImageView.class);
        target.mTvTitleAd = Utils.castView(Utils.findRequiredView(view, R.id.tv_title_ad, "field 'mTvTitleAd'"), R.id.tv_title_ad, "field 'mTvTitleAd'", TextView.class);
        target.mTvDescribeAd = Utils.castView(Utils.findRequiredView(view, R.id.tv_describe_ad, "field 'mTvDescribeAd'"), R.id.tv_describe_ad, "field 'mTvDescribeAd'", TextView.class);
        target.mRatingBarAd = Utils.castView(Utils.findRequiredView(view, R.id.rating_bar_ad, "field 'mRatingBarAd'"), R.id.rating_bar_ad, "field 'mRatingBarAd'", RatingBar.class);
        target.mRatingNumAd = Utils.castView(Utils.findRequiredView(view, R.id.rating_num_ad, "field 'mRatingNumAd'"), R.id.rating_num_ad, "field 'mRatingNumAd'", TextView.class);
        target.mBtnAd = Utils.castView(Utils.findRequiredView(view, R.id.btn_ad_project, "field 'mBtnAd'"), R.id.btn_ad_project, "field 'mBtnAd'", Button.class);
        target.mUnifiedNativeAdViewAd = Utils.castView(Utils.findRequiredView(view, R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'"), R.id.unifiedNativeAdView_ad, "field 'mUnifiedNativeAdViewAd'", NativeAdView.class);
        // The last four views are wired for clicks only: the activity gets no field for them, so
        // these fields are the only references kept for unbind.
        backButton = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        sortOrDeleteButton = Utils.findRequiredView(view, R.id.iv_sort_or_delete, "method 'onViewClicked'");
        sortOrDeleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        layoutCompat = Utils.findRequiredView(view, R.id.cl_pdf_name, "method 'onViewClicked'");
        layoutCompat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        pdfShareButton = Utils.findRequiredView(view, R.id.iv_pdf_share, "method 'onViewClicked'");
        pdfShareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Detaches the click listeners installed by the constructor (Unbinder requires this method).
     */
    @Override
    public void unbind() {
        // Each field is null-checked before its listener is cleared, and the fields keep holding
        // their views afterwards.
        if (video != null) video.setOnClickListener(null);
        if (textShader != null) textShader.setOnClickListener(null);
        if (shareLayout != null) shareLayout.setOnClickListener(null);
        if (previewImage != null) previewImage.setOnClickListener(null);
        if (view != null) view.setOnClickListener(null);
        if (backButton != null) backButton.setOnClickListener(null);
        if (sortOrDeleteButton != null) sortOrDeleteButton.setOnClickListener(null);
        if (layoutCompat != null) layoutCompat.setOnClickListener(null);
        if (pdfShareButton != null) pdfShareButton.setOnClickListener(null);
    }
}
