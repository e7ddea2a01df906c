/*
 * Shows the result screen after a PDF is built. It displays a preview of the first page image, the
 * PDF's name, an optional watermark overlay and a native ad, with buttons to go back, scan
 * another, save a copy, share or return home. init reads the PDF path, name, page count, watermark
 * flag and first image path from the launching intent and fills the views. initViews puts shimmer
 * placeholders on the ad views and requests the ad, whose callback fills the ad layout and keeps
 * the ad object so onDestroy can release it. The activity is registered on the default EventBus
 * from init until onDestroy so a VIP refresh event can hide or show the ad, and it posts a close
 * request on that bus when leaving toward scanning or home.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import lib.kit.android.core.ads.AdUnit;
import lib.ads.sdk.core.ad.NativeAdCallback;
import app.config.Config;
import app.image.filter.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ads2.AdUnitIds;
import app.image.filter.NativeAdBinder;
import app.image.filter.ActivityNavigator;
import app.image.filter.SharedState;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;

public class PdfShareActivity extends BaseActivity {
    public static List<Class> activityClasses = Arrays.asList(
            new Class[]{MainActivity.class});

    /**
     * adSlot6 is the same unit handed to ActivityNavigator.launchWithAd, with the flag true, when
     * the home button opens MainActivity.
     */
    public static List<AdUnit> interceptors = Arrays.asList(
            new AdUnit[]{AdUnitIds.adSlot6});
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.iv_watermark)
    public ImageView mIvWatermark;
    @BindView(R.id.tv_pdf_name)
    public TextView mTvPdfName;
    @BindView(R.id.mediaView_ad)
    public MediaView mMediaViewAd;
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
    @BindView(R.id.btn_ad_layout)
    public Button mBtnAd;
    @BindView(R.id.unifiedNativeAdView_ad)
    public NativeAdView mUnifiedNativeAdViewAd;

    /**
     * Read from the intent in init; it defaults to 1 when the launcher omits the extra.
     */
    public int pageCount;

    public String pdfPath;
    public String pdfName;
    /**
     * Defaults to true, so the watermark shows unless the launcher passes false.
     */
    public boolean isAddWatermark;
    /**
     * Set only from the ad callback and destroyed in onDestroy; it stays null when no ad arrives.
     */
    public NativeAd nativeAd;
    private void initAdAnimLabel() {
        // These are the seven ad child views that get a placeholder; the loop below counts to 7 to
        // match this array, so both must change together.
        View[] arrayOfView = new View[] {
                this.mMediaViewAd,
                this.mImageAd,
                this.mTvDescribeAd,
                this.mTvTitleAd,
                this.mRatingBarAd,
                this.mRatingNumAd,
                this.mBtnAd };
        // A new holder is created for each instance, so views of earlier screens are not kept.
        SharedState.cache = new me.samlss.broccoli.Broccoli();
        for (int i = 0; i < 7; i++)
        {
            View label = arrayOfView[i];
            // Each pass adds one placeholder for one view to the shared holder, each with its own
            // gradient drawable running between two light greys.
            me.samlss.broccoli.Broccoli holder = SharedState.cache;
            PlaceholderParameter[] parameters = new PlaceholderParameter[1];
            PlaceholderParameter parameter = new PlaceholderParameter();
            parameter.view = label;
            parameter.drawable = new BroccoliGradientDrawable(
                    Color.parseColor("#DDDDDD"),
                    Color.parseColor("#CCCCCC"),
                    10F,
                    1000,
                    new LinearInterpolator());
            parameters[0] = parameter;
            holder.addPlaceholders(parameters);
        }
    }
    private void getAd()
    {
        // Requests a native ad for adSlot8; the callback runs later, possibly after the screen has
        // been destroyed.
        AppUtils.loadNativeAd(this, AdUnitIds.adSlot8,
                1, 2,
                new NativeAdCallback() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd)
                    {
                        // An ad that arrives after the activity is destroyed is released at once
                        // and never stored, because onDestroy has already run and would not
                        // release it.
                        if (PdfShareActivity.this.isDestroyed())
                        {
                            if (nativeAd != null)
                            {
                                nativeAd.destroy();
                            }
                            return;
                        }
                        NativeAdView view = PdfShareActivity.this.mUnifiedNativeAdViewAd;
                        if (view != null)
                        {
                            // Stored before the media check, so an ad that ends up not displayed
                            // is still destroyed in onDestroy.
                            PdfShareActivity.this.nativeAd=nativeAd;
                            MediaView mediaView = PdfShareActivity.this.mMediaViewAd;
                            ImageView imageView = PdfShareActivity.this.mImageAd;
                            TextView tvTitle = PdfShareActivity.this.mTvTitleAd;
                            TextView tvDes = PdfShareActivity.this.mTvDescribeAd;
                            RatingBar ratingBar = PdfShareActivity.this.mRatingBarAd;
                            TextView tvRate = PdfShareActivity.this.mRatingNumAd;
                            Button button = PdfShareActivity.this.mBtnAd;
                            // Without media content no asset view is bound and the placeholder
                            // views stay as they are.
                            if ((nativeAd != null) && (nativeAd.getMediaContent() != null))
                            {
                                view.setMediaView(mediaView);
                                float aspectRatio = nativeAd.getMediaContent().getAspectRatio();
                                // 0.5625 is 9/16, so only media wider than a 9:16 portrait frame
                                // get a computed height: the screen width minus twice the value
                                // dpToPxUnchecked returns for 24, divided by the ratio. Example:
                                // widthPixels 1080, a returned value of 72 and a 16:9 ratio of
                                // 1.778 give (1080 - 144) / 1.778, about 526 px.
                                if (aspectRatio > 0.5625F)
                                {
                                    float f2 = AppUtils.dpToPxUnchecked(PdfShareActivity.this, 24);
                                    mediaView.getLayoutParams().height = (int)((PdfShareActivity.this.getResources().getDisplayMetrics().widthPixels - f2 * 2.0F) / aspectRatio);
                                }
                                NativeAd.Image icon = nativeAd.getIcon();
                                if (icon != null)
                                {
                                    view.setIconView(imageView);
                                    imageView.setImageDrawable(icon.getDrawable());
                                }
                                else
                                {
                                    // 8 is View.GONE: without an icon the icon view is hidden and
                                    // not registered with the ad view.
                                    imageView.setVisibility(8);
                                }
                                String headline = nativeAd.getHeadline();
                                String body = nativeAd.getBody();
                                Double rating = nativeAd.getStarRating();

                                // A rating above zero shows the star bar and its number. A null or
                                // zero rating hides both and instead caps the body at two lines.
                                if ((rating != null) && (rating.doubleValue() > 0.0D))
                                {
                                    view.setHeadlineView(tvTitle);
                                    tvTitle.setText(headline);
                                    if (body != null)
                                    {
                                        view.setBodyView(tvDes);
                                        tvDes.setText(body);
                                    }
                                    else
                                    {
                                        tvDes.setVisibility(8);

                                    }
                                    view.setStarRatingView(ratingBar);
                                    ratingBar.setRating(rating.floatValue());
                                    // The rating number is shown in the Double's raw text form, so
                                    // 4.5 appears as "4.5".
                                    tvRate.setText(String.valueOf(rating));
                                }
                                else
                                {

                                    ratingBar.setVisibility(8);
                                    tvRate.setVisibility(8);
                                    view.setHeadlineView(tvTitle);
                                    tvTitle.setText(headline);
                                    if (body != null)
                                    {
                                        view.setBodyView(tvDes);
                                        tvDes.setMaxLines(2);
                                        tvDes.setText(body);
                                    }
                                    else
                                    {

                                        tvDes.setVisibility(8);
                                    }
                                }
                                String cta = nativeAd.getCallToAction();
                                // With no call-to-action text the button keeps its layout text and
                                // is not registered with the ad view.
                                if (cta != null)
                                {
                                    view.setCallToActionView(button);
                                    button.setText(cta);
                                }

                                // NativeAdBinder is posted to the ad view's message queue, so it
                                // runs after this callback returns, once every asset view above
                                // has been registered.
                                view.post(new NativeAdBinder(view, nativeAd));
                            }
                        }
                    }
                });
    }
    public final void updateAdVisibility()
    {
        // VIP status hides the whole ad container; the check repeats on each refreshVIP event, so
        // the container can turn visible again.
        if (AppUtils.isVip(this))
        {
            this.mUnifiedNativeAdViewAd.setVisibility(View.GONE);
        }
        else
        {
            this.mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void initViews() {
        initAdAnimLabel();
        getAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("refreshVIP")) {
            updateAdVisibility();
        }
    }
    @Override
    public void init() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        int state = Config.state;
        pageCount = getIntent().getIntExtra("pageCount", 1);
        pdfPath = getIntent().getStringExtra("pdfPath");
        isAddWatermark = getIntent().getBooleanExtra("isAddWatermark", true);
        pdfName = getIntent().getStringExtra("pdfName");
        // firstImagePath must be present, since new File throws NullPointerException on a null
        // path before Glide is reached.
        String stringExtra = getIntent().getStringExtra("firstImagePath");
        mTvPdfName.setText(pdfName);
        if (isAddWatermark) {
            mIvWatermark.setVisibility(View.VISIBLE);
        } else {
            mIvWatermark.setVisibility(View.GONE);
        }
        // Glide loads the first page image as a bitmap into the preview, with the request tied to
        // this activity's lifecycle.
        Glide.get(this).getRequestManagerRetriever().get(this).asBitmap().load(new File(stringExtra)).into(mIvImage);
        // Runs here so the container starts in the state matching VIP status before any refresh
        // event arrives.
        updateAdVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in init.
        EventBus.getDefault().unregister(this);
        // 如果存 加载到的原生广告，在activity 销毁的时候要检测这个广告是否为null ，不为null ，则要销毁这个广告。
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_share;
    }

    @OnClick({R.id.iv_back, R.id.iv_scan_another, R.id.iv_save_pdf, R.id.iv_share_pdf, R.id.iv_back_home})
    public void onViewClicked(View view) {
        // Buttons are told apart by view id; the same five ids appear in the @OnClick list above
        // and in the view binding's listeners.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_scan_another: {
                int state = Config.state;
                // Opens the camera screen, then posts the closePdfProjectActivity key on the bus
                // before this screen finishes.
                startActivity(new Intent(this, TakePhotoActivity.class));
                HashMap<String, String> map = new HashMap<>();
                map.put("closePdfProjectActivity", null);
                EventBus.getDefault().post(map);
                finish();
                break;
            }
            case R.id.iv_save_pdf: {
                int state = Config.state;
                // The copy goes to the iDocScanner folder under the storage path, created on first
                // save; for example, pdfName "Scan1" is saved as that folder plus "/Scan1.pdf".
                String sb = AppUtils.getStoragePath() + "/iDocScanner";
                File file = new File(sb);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String saveFilePath = sb + "/" + this.pdfName + ".pdf";
                AppUtils.copyFile(pdfPath, saveFilePath);
                Toast.makeText(this, getString(R.string.pdf_file_is_saved_to) + ":" + saveFilePath, Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.iv_share_pdf: {
                int state = Config.state;
                String.valueOf(pageCount);
                // The authority is the package name plus ".provider", which must match a
                // FileProvider declared for the app, and pdfPath must lie under one of its
                // configured paths, or getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", new File(pdfPath));
                Intent intent = new Intent();
                //用ACTION_SEND action来启动另一个应用（分享）
                intent.setAction(Intent.ACTION_SEND);
                //分享文件的类型
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // No chooser is wrapped around the intent, so the system resolves the share target
                // itself.
                startActivity(intent);
                break;
            }
            case R.id.iv_back_home: {
                int state = Config.state;
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("closePdfProjectActivity", null);
                // The close event is posted before home is launched, and this path does not call
                // finish on the activity.
                EventBus.getDefault().post(map2);
                Intent intent1 = new Intent(this, MainActivity.class);

                ActivityNavigator.launchWithAd(this, AdUnitIds.adSlot6, intent1, true);
            }
            break;
            default:
                break;

        }
    }
}
