/*
 * Shows a rendered long image in a zoomable view inside a scroll view and lets the user share or
 * save it, with a watermark overlay and a native ad for users who are not VIP. The share button
 * and the remove-watermark banner both store a label in pendingAction and open a reward dialog.
 * handleRemoveWatermarkResult runs performPendingAction only once onActivityResult has set
 * watermarkRemoved. That action either asks the presenter to render the images again, with the
 * output path coming back through onResult, or just hides the overlay. previewType picks sharing
 * the file (0) or saving it as a bitmap (any other value).
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads2.AdUnitIds;
import app.callback.StringCallback;
import app.image.filter.AppUtils;
import app.image.longimage.BasicLongImageSharePresenter;
import app.listeners.LongImageNativeAdCallback;
import app.listeners.LongImagePostRunnable;
import app.listeners.LongImageRewardDialogListener;
import app.listeners.LongImageRewardedAdCallback;
import app.listeners.LongImageShareCallback;
import com.gyf.immersionbar.ImmersionBar;
import app.signature.view.ConstantTextDelegate;
import app.signature.view.UbuntuBoldFontProvider;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.RewardDialog;

public class LongImageShareActivity extends BaseActivity implements StringCallback {

    @BindView(R.id.iv_long_image)
    public PhotoView ivLongImage;
    @BindView(R.id.sv_root)
    public ScrollView svRoot;
    @BindView(R.id.tv_long_image_name)
    public TextView tvLongImageName;
    @BindView(R.id.ll_open_vip)
    public LinearLayout llOpenVip;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.lav_trail)
    public LottieAnimationView lavTrail;
    @BindView(R.id.iv_image_ad)
    public ImageView mImageAd;
    @BindView(R.id.tv_title_ad)
    public TextView mTvTitleAd;
    @BindView(R.id.tv_describe_ad)
    public TextView mTvDescribeAd;
    @BindView(R.id.rating_bar_ad)
    public RatingBar mRatingBarAd;
    @BindView(R.id.rating_num_ad)
    public TextView mRatingNumAd;
    @BindView(R.id.btn_ad_in_app)
    public Button mBtnAd;
    @BindView(R.id.unifiedNativeAdView_ad)
    public NativeAdView unifiedNativeAdView;
    /**
     * Path from the "longImagePath" extra; it is loaded into the view, shown as the title, and
     * shared or saved as is once watermarkRemoved is true.
     */
    public String imagePath;
    /**
     * Only onActivityResult sets this to true; once true, the share button skips the reward dialog
     * and handleRemoveWatermarkResult lets the pending action run.
     */
    public boolean watermarkRemoved = false;
    public BasicLongImageSharePresenter shareHelper;
    /**
     * Pages from the "longImageShareBeanList" extra; performPendingAction passes at most the first
     * ten of them to the presenter.
     */
    public List<ProjectBean.ImageBean> imageBeans;

    /**
     * Holds the text of one of two string resources; performPendingAction compares it with the
     * share text to pick its branch, and showRewardDialog shows it as the dialog body.
     */
    public String pendingAction;

    public RewardedAd rewardedAd;
    public NativeAd nativeAd;
    /**
     * 0 means share and any other value means save; it picks the button label in init and the
     * branch in onResult and onClick.
     */
    public int previewType = 0;
    public Handler handler = new Handler();
    public Runnable scrollRunnable = new Runnable() {
        @Override
        @SuppressLint("NewApi")
        public void run() {
            // Scrolls only when the image is taller than the visible scroll area, so a short image
            // is left where it is.
            if ((ivLongImage.getMeasuredHeight() - svRoot.getHeight()) > 0) {
                // 每次滚动150像素，5毫秒后继续滚动
                svRoot.scrollBy(0, 150);
                if (svRoot.canScrollVertically(1)) {
                    // Stays queued on handler until the bottom is reached, where it is not posted
                    // again, or until the share click removes it.
                    handler.postDelayed(this, 5);
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_long_image_share;
    }

    @Override
    public void initViews() {
        // VIP users never request a native ad and get the ad view hidden; other users request one
        // through LongImageNativeAdCallback.
        if (AppUtils.isVip(this)) {
            unifiedNativeAdView.setVisibility(View.GONE);
        } else {
            AppUtils.loadNativeAd(this, AdUnitIds.nativeAdUnitId, 1, 1, new LongImageNativeAdCallback(this));
        }

    }

    @Override
    public void onPostInit() {

        // Makes the ad view visible and passes it with its title, text, rating, image and button
        // views to populateNativeAdView.
        unifiedNativeAdView.setVisibility(View.VISIBLE);
        AppUtils.populateNativeAdView(this, unifiedNativeAdView, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd, "betterlife_scanner_home");
    }

    /**
     * 显示激励广告dialog
     */
    public final void showRewardDialog() {
        // The dialog body is pendingAction itself, so the same string both labels the dialog and
        // later selects the action.
        RewardDialog dialog = new RewardDialog(this);
        LongImageRewardDialogListener listener = new LongImageRewardDialogListener(this);
        dialog.listener = listener;
        dialog.tvContent.setText(pendingAction);
        dialog.dialog.show();
    }

    //执行待处理的操作（分享或去除水印）
    public final void performPendingAction() {
        // Throws NullPointerException if pendingAction was never set; both click paths assign it
        // before the dialog opens.
        if (pendingAction.equals(getString(R.string.reward_dialog_desc_share))) {
            // subList(0, 10) is a view of the first ten entries, so 14 pages send pages 0 to 9;
            // the boolean passed to share is false only for VIP users.
            if (imageBeans.size() > 10) {
                if (AppUtils.isVip(this)) {
                    shareHelper.share(imageBeans.subList(0, 10), false);
                } else {
                    shareHelper.share(imageBeans.subList(0, 10), true);
                }

            } else {
                if (AppUtils.isVip(this)) {
                    shareHelper.share(imageBeans, false);
                } else {
                    shareHelper.share(imageBeans, true);
                }

            }
        } else {
            // 隐藏水印
            ivLongImage.watermarkVisible = false;
            // Clearing the flag alone does not redraw; invalidate makes the view repaint without
            // the overlay.
            ivLongImage.invalidate();
            Toast.makeText(this, R.string.remove_watermarks_successfully, Toast.LENGTH_SHORT).show();
            llOpenVip.setVisibility(View.GONE);

        }
    }

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(true, 0.2f).keyboardEnable(false).init();
        // getExtras() must be non-null and must carry the list, because the later size() calls on
        // imageBeans need it.
        imagePath = getIntent().getStringExtra("longImagePath");
        imageBeans = getIntent().getExtras().getParcelableArrayList("longImageShareBeanList");
        previewType = getIntent().getExtras().getInt("previewType");

        shareHelper = new BasicLongImageSharePresenter<>(this);
        if (!AppUtils.isVip(this)) {
            // Non-VIP users get the watermark drawable set and shown, while VIP users get it
            // hidden and the banner removed, so the banner is only reachable while the overlay
            // shows.
            ivLongImage.setPic(R.drawable.icon_watermark_long_image);
            // 显示水印
            ivLongImage.watermarkVisible = true;
            ivLongImage.invalidate();
        } else {
            // 隐藏水印
            ivLongImage.watermarkVisible = false;
            ivLongImage.invalidate();
            llOpenVip.setVisibility(View.GONE);

        }
        ivLongImage.setOnRemoveWatermarkListener(new LongImageShareCallback(this));

        // Memory and disk caches are both skipped, so each load decodes the bitmap from the file
        // at imagePath.
        Glide.get(this).getRequestManagerRetriever().get(this).asBitmap().load(imagePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivLongImage);
        tvLongImageName.setText(new File(imagePath).getName());
        // Only lists of five or more pages schedule LongImagePostRunnable, 200 ms later; four or
        // fewer get nothing posted.
        if (imageBeans.size() > 4) {
            svRoot.postDelayed(new LongImagePostRunnable(this),200);
        }
        tvShare.setText(getString(previewType == 0 ? R.string.share : R.string.save));

        // Requests the ad with the rewarded unit id; LongImageRewardedAdCallback receives the
        // outcome.
        app.image.filter.AppUtils.loadInterstitialAd(this, AdUnitIds.rewardedAdUnitId, new LongImageRewardedAdCallback(this));
        UbuntuBoldFontProvider fontProvider = new UbuntuBoldFontProvider(this);
        // The Lottie animation takes its font from UbuntuBoldFontProvider, its images from the
        // "free_trial" assets folder and its text from the free_trial1 string through
        // ConstantTextDelegate.
        lavTrail.setFontAssetDelegate(fontProvider);
        lavTrail.setImageAssetsFolder("free_trial");
        ConstantTextDelegate textDelegate = new ConstantTextDelegate(lavTrail, getString(R.string.free_trial1));
        lavTrail.setTextDelegate(textDelegate);
    }

    @Override
    public void onResult(String outPath) {
        if (previewType == 0) {
            ArrayList<File> files = new ArrayList<>();
            files.add(new File(outPath));
            AppUtils.shareFiles(this, files);
        } else {
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(BitmapFactory.decodeFile(outPath));
            AppUtils.saveBitmaps(this, bitmaps);
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_open_vip, R.id.tv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_open_vip:
                // Any value but the share text makes performPendingAction remove the watermark.
                pendingAction = getString(R.string.reward_dialog_desc_watermark);
                showRewardDialog();
                break;
            case R.id.tv_share:
                pendingAction = getString(R.string.reward_dialog_desc_share);
                // Stops any pending auto-scroll so the scroll view does not keep moving after
                // share is tapped.
                handler.removeCallbacks(scrollRunnable);
                // After watermark removal the file at imagePath is used directly and the presenter
                // is not run again.
                if (watermarkRemoved) {
                    if (previewType == 0) {
                        ArrayList<File> files = new ArrayList<>();
                        files.add(new File(imagePath));
                        AppUtils.shareFiles(this, files);
                    } else {
                        ArrayList<Bitmap> bitmaps = new ArrayList<>();
                        bitmaps.add(BitmapFactory.decodeFile(imagePath));
                        AppUtils.saveBitmaps(this, bitmaps);
                    }
                } else {
                    showRewardDialog();
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair counts as success; it hides the overlay, the VIP
        // banner and the ad view but does not run the pending action itself.
        if (requestCode == 4103 && resultCode == 8199) {
            watermarkRemoved = true;
            // 隐藏水印
            ivLongImage.watermarkVisible = false;
            ivLongImage.invalidate();
            llOpenVip.setVisibility(View.GONE);
            unifiedNativeAdView.setVisibility(View.GONE);
        }

    }

    /**
     * Runs the stored action only when watermarkRemoved is already true, so onActivityResult must
     * have run first; otherwise a failure toast is shown.
     */
    public static void handleRemoveWatermarkResult(LongImageShareActivity activity) {
        if (activity.watermarkRemoved) {
            activity.watermarkRemoved = true;
            // 执行之前的操作
            activity.performPendingAction();
        } else {
            Toast.makeText(activity, R.string.failed_to_remove_watermarks, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the native ad only if one has been assigned to nativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
