/*
 * Shows a generated PDF in an embedded viewer and lets the user save, share, print, sign,
 * re-watermark or change settings for it. On start, init reads the file path, the file record and
 * the page image list from the intent, then loads the file into the viewer. Save, share and print
 * either use the file on disk as it is, or rebuild it from the page images through exportPdf; the
 * pendingAction field tells the export callback which of the three to finish with. Watermark
 * removal and sharing without an ad-free status go through a reward dialog and a rewarded or
 * interstitial ad. Results from the signature and settings screens update the page images and the
 * file record, and leaving the screen writes the project data back and posts refresh events.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.lowagie.text.Rectangle;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfContentByte;
import ads.interstitial.AdManager;
import lib.kit.android.core.ads.AdUnit;
import lib.ads.sdk.core.ad.NativeAdCallback;
import ads.interstitial.AdCallbackBase;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnWatermarkClickListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

import app.listeners.PreviewBackCallback;
import app.listeners.PreviewMediaPermissionHandler;
import app.listeners.PreviewPageChangeListener;
import app.listeners.PreviewRewardedAdLoadCallback;
import app.listeners.PreviewStoragePermissionHandler;
import app.listeners.PdfPreviewAdCallback;
import app.listeners.RewardedAdListener;
import app.ads2.AdUnitIds;
import app.image.filter.AppUtils;
import app.image.filter.ListenerForwarder;
import app.image.filter.LoadingDialog;
import app.image.filter.PdfCreator;
import app.image.filter.PdfCreatorRunnable;
import app.image.filter.ProjectExporter;
import m.a.a.a.a.a.print.PdfPrintAdapter;
import m.a.a.a.a.a.print.PrintJobMonitorService;
import app.signature.view.ShareTextDelegate;
import app.signature.view.UbuntuBoldFontProvider;

import ads.interstitial.AdCall;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventAddWatermark;
import pdf.scanner.pdf.reader.image.scan.bean.event.EventNotifyCurrentFileBean;
import pdf.scanner.pdf.reader.image.scan.dialog.RewardDialog;

/**
 * Screen that previews one PDF and routes the user's save, share, print, signature and watermark
 * actions; its fields carry the state those actions share between clicks, ad callbacks and
 * activity results.
 */
public class PdfPreviewActivity extends BaseActivity {

    @BindView(R.id.pdfView)
    public PDFView mPDFView;

    @BindView(R.id.tv_page_num)
    public TextView mTvPageNum;

    @BindView(R.id.tv_pdf_name)
    public TextView mTvPdfName;


    @BindView(R.id.cl_guid)
    public ConstraintLayout mClGuid;
    @BindView(R.id.lottie_view)
    public LottieAnimationView mLottieAnimationView;

    @BindView(R.id.native_ad)
    public NativeAdView mUnifiedNativeAdViewAd;

    @BindView(R.id.iv_ad)
    public ImageView mImageAd;

    @BindView(R.id.tv_title_ad)
    public TextView mTvTitleAd;

    @BindView(R.id.tv_describe_ad)
    public TextView mTvDescribeAd;

    @BindView(R.id.rating_bar_ad)
    public RatingBar mRatingBarAd;

    @BindView(R.id.rating_num_ad)
    public TextView mRatingNumAd;

    @BindView(R.id.btn_ad)
    public Button mBtnAd;

    @BindView(R.id.tv_share)
    public TextView mTvShare;

    @BindView(R.id.view_lat_btn)
    public View mViewLatBtn;

    /**
     * Record of the file being previewed, read from the "fileData" extra; it may be null, and most
     * actions then do nothing or only finish.
     */
    public FileBean fileBean;

    /**
     * Page images of the project, read from the "projectData" extra; exportPdf rebuilds the PDF
     * from them, and the signature flow edits the entry at currentImageIndex.
     */
    public List<ProjectBean.ImageBean> imageBeans;

    public PDFView.Configurator pdfConfigurator;
    /**
     * Index into imageBeans for the page being signed; the PDF page edited after signing is this
     * index plus one.
     */
    public int currentImageIndex = 0;
    /**
     * Path of the PDF shown in the viewer; the signature flow overwrites this file in place and
     * reloads it.
     */
    public String filePath;
    public String projectDataPath;
    // pdf 压缩质量
    public int mediumQuality = 1;

    /**
     * Quality chosen for export; it starts at mediumQuality and is replaced by the settings screen
     * result, and any value other than mediumQuality forces a rebuild before saving or sharing.
     */
    public int pdfQuality = mediumQuality;
    /**
     * 0保存
     * 1分享
     * 2打印
     */
    public int pendingAction = 0;

    /**
     * Set once the viewer reports a zoom above 1; only recorded when the user is not ad-free.
     */
    public boolean hasZoomed = false;
    /**
     * Set on the first page scroll the viewer reports.
     */
    public boolean hasScrolled = false;
    public boolean hasRewardShown = false;
    public boolean editWatermarkVideoWatched = false;

    /**
     * Toast texts for the reward flow; an empty successMessage makes showRewardDialog use the
     * share wording instead of the watermark wording.
     */
    public String failMessage = "";
    public String successMessage = "";
    public String pdfName = "";
    /**
     * True when the screen was opened from the watermark editor; exportPdf then prefers each
     * page's anti-theft image.
     */
    public boolean fromEditWatermark = false;
    /**
     * Chooses how onBackPressed returns: with a result for the caller when true, or by saving
     * project data and refreshing lists when false.
     */
    public boolean fromPdfProject = false;

    // 水印状态：0 带水印，1 已去水印
    public int requiredWatermarkState;
    /**
     * Current watermark state, compared with requiredWatermarkState (always 1) to decide whether
     * the file on disk can be used as it is.
     */
    public int watermarkState;
    public NativeAd nativeAd;

    /**
     * Progress dialog for the running export; the export callback checks whether it is still
     * showing to tell whether the user cancelled.
     */
    public LoadingDialog progressDialog;

    @BindView(R.id.tv_preview_page_number)
    public TextView tvPreviewPageNumber;

    /**
     * Fade-out animation of the page number, kept so a new scroll can cancel it before it
     * finishes.
     */
    public ObjectAnimator pageNumberAnimator;



    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_preview;
    }

    /**
     * Hides the native ad slot for ad-free users; otherwise requests a native ad and binds it, or
     * on failure binds a fallback layout unless hasNoAds says no ads should show.
     */
    @Override
    public void initViews() {
        if (AppUtils.isAdFree(this)) {
            mUnifiedNativeAdViewAd.setVisibility(View.GONE);
        } else {
            AppUtils.loadNativeAd(this, AdUnitIds.adSlot13, 1, 1, new NativeAdCallback() {
                @Override
                public void onAdFailed(@Nullable LoadAdError loadAdError) {
                    if (AppUtils.hasNoAds(PdfPreviewActivity.this)) {
                        mUnifiedNativeAdViewAd.setVisibility(View.GONE);
                    } else {
                        mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
                        AppUtils.bindNativeAdLayout(PdfPreviewActivity.this, mUnifiedNativeAdViewAd, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd, "betterlife_scanner_preview");
                    }
                }

                @Override
                public void onAdLoaded(NativeAd nativeAd) {
                    // A null ad leaves the view unchanged; a real one is kept in nativeAd so
                    // onDestroy can release it.
                    if (nativeAd != null) {
                        mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
                        PdfPreviewActivity.this.nativeAd = nativeAd;
                        AppUtils.bindNativeAd(nativeAd, mUnifiedNativeAdViewAd, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd);
                    }
                }
            });
        }
    }

    @Override
    public void onPostInit() {
        mUnifiedNativeAdViewAd.setVisibility(View.VISIBLE);
        AppUtils.bindNativeAdLayout(this, mUnifiedNativeAdViewAd, mImageAd, mTvTitleAd, mTvDescribeAd, mRatingBarAd, mRatingNumAd, mBtnAd, "betterlife_scanner_preview");
    }

    /**
     * Rebuilds the PDF from the page images on a background executor and, when it finishes, saves,
     * shares or prints it on the UI thread according to pendingAction. saveType and pass are
     * handed to the PdfCreator unchanged. A new progress dialog is created on each call and
     * replaces the field.
     */
    public final void exportPdf(int saveType, String pass) {
        ProjectExporter exporter = new ProjectExporter();
        progressDialog = new LoadingDialog();
        progressDialog.showProgress(this, mTvShare, new LoadingDialog.CancelCallback() {
            @Override
            public void onCancel() {
            }
        });

        // Snapshots title, pages, quality, watermark source and watermark state now, so later
        // changes to these fields do not affect this export; pendingAction, by contrast, is read
        // only when the export finishes.
        String title = fileBean.getName();
        List<ProjectBean.ImageBean> beans = imageBeans;
        int targetQuality = pdfQuality;
        boolean fromEditWatermark = this.fromEditWatermark;
        int watermarkStatus = watermarkState;
        ProjectExporter.ExportProgressListener listener = new ProjectExporter.ExportProgressListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinished(boolean watermarked, String pdfPath) {
                // The creator reports from its worker thread, so dialog and intent work is moved
                // to the UI thread.
                runOnUiThread(() -> {
                    // An empty path means nothing was produced; the dialog is closed and no action
                    // runs.
                    if (TextUtils.isEmpty(pdfPath)) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    // Case 0 saves, case 1 shares and case 2 prints, matching the codes in the
                    // pendingAction comment.
                    switch (pendingAction) {
                        case 0:
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                saveFile(pdfPath);
                            } else {
                                // 用户点击了返回/取消按钮
                                File file = new File(pdfPath);
                                // When saving was cancelled, the dialog is already gone and the
                                // rebuilt file is deleted so it is not left behind.
                                file.delete();
                            }
                            break;
                        case 1:
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                sendPdfIntent(pdfPath);
                            }
                            break;
                        case 2:
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // Printing only starts when the file has no password; a protected file
                            // is exported but never sent to the print manager.
                            String password = fileBean.getPassword();
                            if (TextUtils.isEmpty(password)) {
                                try {
                                    Context context = PdfPreviewActivity.this;
                                    PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
                                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                                    builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
                                    // Starts the print-job monitor service before the print job is
                                    // handed to PrintManager.
                                    context.startService(new Intent(context, PrintJobMonitorService.class));
                                    PdfPrintAdapter adapter = new PdfPrintAdapter(context, pdfPath);
                                    printManager.print("test", adapter, builder.build());
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                });
            }
        };

        ArrayList<String> imagePaths = new ArrayList<>();
        // 遍历获取项目中 viewType 为 0 的图片路径
        for (int index = 0; index < beans.size(); index++) {
            // Only entries with viewType 0 become pages. Example: with bean 0 double-sided, beans
            // of viewType 0, 0, 0 produce pages from indices 0 and 2 only.
            int viewType = beans.get(index).getViewType();
            // A double-sided card's second entry holds the same merged image as its first.
            if (viewType != 0 || index == 1 && beans.get(0).isDoubleSide()) continue;

            String signaturePath = beans.get(index).getSignaturePath();
            String antiPath = beans.get(index).getAntiPath();

            // Choice per page: with no anti-theft image, the signature image if set, otherwise the
            // filtered image; with an anti-theft image, that image only when fromEditWatermark is
            // true.
            if (TextUtils.isEmpty(signaturePath)) {
                // 无签名：来自编辑水印页且有 antiPath（防伪图）时使用 antiPath，否则用原图
                if (TextUtils.isEmpty(antiPath)) {
                    imagePaths.add(beans.get(index).getFilterImagePath());
                } else if (fromEditWatermark) {
                    imagePaths.add(antiPath);
                } else {
                    imagePaths.add(beans.get(index).getFilterImagePath());
                }
            } else {
                // 有签名：来自编辑水印页且有 antiPath 时使用 antiPath，否则用签名图
                if (TextUtils.isEmpty(antiPath)) {
                    imagePaths.add(signaturePath);
                } else if (fromEditWatermark) {
                    imagePaths.add(antiPath);
                } else {
                    imagePaths.add(signaturePath);
                }
            }
        }

        // Page width 595 and height 841 are passed to the creator, and the watermark flag is true
        // only while watermarkState is 0.
        PdfCreator pdfCreator = new PdfCreator(this, title, imagePaths, 595, 841, targetQuality, watermarkStatus == 0, saveType);
        exporter.creator = pdfCreator;
        // Progress and completion from the creator go through the forwarder to both the exporter
        // and the listener above.
        pdfCreator.listener = new ListenerForwarder(exporter, listener);
        // An executor is created only when the creator does not already have one.
        if (pdfCreator.executor == null) {
            pdfCreator.executor = Executors.newCachedThreadPool();
        }
        pdfCreator.password = pass;
        // The runnable does the writing off the UI thread; this method returns before the PDF
        // exists.
        pdfCreator.executor.execute(new PdfCreatorRunnable(pdfCreator));
    }

    /**
     * Reads the intent, works out the display name and watermark state, loads the PDF, shows the
     * one-time share guide and starts loading the rewarded-ad slot. It registers with the event
     * bus, which onDestroy undoes.
     */
    @Override
    public void init() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        requiredWatermarkState = 1;
        fromPdfProject = getIntent().getBooleanExtra("isPdfProjectJump", false);
        Intent intent = getIntent();
        this.fromEditWatermark = intent.getBooleanExtra("fromEditWatermarkActivity", false);
        editWatermarkVideoWatched = intent.getBooleanExtra("editWatermarkWatchVideoSuccess", false);
        filePath = intent.getStringExtra("path");
        // getExtras() must be non-null here, since the record and the page list are both read from
        // it.
        fileBean = (FileBean) getIntent().getExtras().getSerializable("fileData");
        if (fileBean != null) {
            pdfName = fileBean.getName();
            mTvPdfName.setText(fileBean.getName() + ".PDF");
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                String name = new File(filePath).getName();
                if (!TextUtils.isEmpty(name)) {
                    // Without a file record the name comes from the path, cut to 26 characters; a
                    // 30-character file name keeps its first 26 characters, and ".PDF" is added
                    // for display.
                    pdfName = name.length() > 26 ? name.substring(0, 26) : name;
                }
            }
            mTvPdfName.setText(pdfName + ".PDF");
        }
        // Ad-free users always start with the watermark removed; others start watermarked unless
        // the record says it was already removed.
        if (!AppUtils.isAdFree(this)) {
            if (fileBean == null || !fileBean.isHaveRemoveWatermark()) {
                watermarkState = 0;
            } else {
                watermarkState = 1;
            }
        } else {
            watermarkState = 1;
        }
        imageBeans = getIntent().getExtras().getParcelableArrayList("projectData");
        setTouchListeners(mTvShare);
        loadPdfFile(filePath);
        if (fileBean != null) {
            // A record marked as already free of watermarks turns the viewer's watermark off after
            // loading begins.
            if (fileBean.isHaveRemoveWatermark()) mPDFView.setEnableWatermark(false);
        }

        AppUtils.initAdSdk(this);
        // The guide animation shows only once: the preference is cleared with a synchronous commit
        // before the guide is shown.
        if (AppUtils.getPrefBoolean(this, "save_is_show_preview_guide", true)) {
            AppUtils.getPrefEditor(this).putBoolean("save_is_show_preview_guide", false).commit();
            mLottieAnimationView.setVisibility(View.VISIBLE);
            mViewLatBtn.setVisibility(View.VISIBLE);

            // 设置动画文字
            ShareTextDelegate nativeTextDelegate = new ShareTextDelegate(mLottieAnimationView, getString(R.string.share), getString(R.string.share_pdf), getString(R.string.tap_to_share_with_your_friends_or_partner));
            // Replaces the animation's text with the localized share strings.
            mLottieAnimationView.setTextDelegate(nativeTextDelegate);

            // 设置字体
            UbuntuBoldFontProvider fontProvider = new UbuntuBoldFontProvider(this);
            mLottieAnimationView.setFontAssetDelegate(fontProvider);

            //  设置资源同级父文件夹
            mLottieAnimationView.setImageAssetsFolder("preview");

        } else {
            // On later visits the whole guide layout is hidden.
            mClGuid.setVisibility(View.GONE);
        }
        AppUtils.loadInterstitialAd(this, AdUnitIds.adSlot14, new PreviewRewardedAdLoadCallback(this));

    }


    /**
     * Handles three results: the signature screen (12613 with 13122), the manage-all-files
     * settings (30583), and the PDF settings screen (4104 with 8200). The checks are independent,
     * so each is tested on every call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12613 && resultCode == 13122) {
            // After signing, the returned paths and signature data are stored on the current page
            // image before the PDF itself is changed.
            String antiPath = data.getExtras().getString("signaturePathWithAnti");
            String signaturePath = data.getExtras().getString("signaturePath");
            ArrayList signatureList = data.getExtras().getParcelableArrayList("signData");

            //更新imageBeans
            ProjectBean.ImageBean imageBean = imageBeans.get(currentImageIndex);
            imageBean.setSignatureList(signatureList);
            imageBean.setSignaturePath(signaturePath);
            imageBean.setAntiPath(antiPath);

            File file = new File(filePath);
            String name = file.getName();
            String path = file.getParent();
            // The stamped copy is written to "edit_" plus the original name in the app's
            // Projects/PDF folder, then moved over the original.
            String newFileName = getExternalFilesDir("Projects/PDF").getPath() + "/edit_" + name;

            int pageToModify = currentImageIndex + 1; // 页码从 1 开始
            String originalFilePath = filePath;

            // stamped becomes true only when the stamper closed without error; otherwise the
            // original file is kept.
            boolean stamped = false;
            PdfReader old = null;
            FileOutputStream out = null;
            try {
                old = new PdfReader(originalFilePath);
                out = new FileOutputStream(newFileName);
                PdfStamper stamper = new PdfStamper(old, out);
                PdfContentByte modifiedPage = stamper.getOverContent(pageToModify);
                // The anti-theft image is drawn as a full page over the existing page content,
                // re-encoded as JPEG at quality 100.
                Bitmap bitmapForPdf = AppUtils.loadSignatureBitmap(this, antiPath);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmapForPdf.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                Image image = Image.getInstance(stream.toByteArray());
                stream.close();
                stream.flush();
                AppUtils.recycleBitmap(bitmapForPdf);
                Rectangle pageSize = com.lowagie.text.PageSize.A4;
                // Scales the image to fit A4 and centres it. Example: a 1000 by 2000 image scales
                // by min(595/1000, 842/2000) to about 421 by 842, giving x ≈ 87 and y = 0.
                image.scaleToFit(pageSize.getWidth(), pageSize.getHeight());
                float imageX = (pageSize.getWidth() - image.getScaledWidth()) / 2;
                float imageY = (pageSize.getHeight() - image.getScaledHeight()) / 2;
                image.setAbsolutePosition(imageX, imageY);
                modifiedPage.addImage(image);
                stamper.close();
                stamped = true;

            } catch (com.lowagie.text.DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (old != null) {
                    old.close();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            File freshlyModified = new File(newFileName);
            // The original is deleted and replaced only after a successful stamp.
            if (stamped) {
                new File(filePath).delete();
                freshlyModified.renameTo(new File(filePath));
            }
            // The viewer reloads the file one second later rather than at once.
            mPDFView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPdfFile(filePath);
                }
            }, 1000);

            //更新项目数据
            if (imageBeans != null && imageBeans.size() > 0) {
                // Project data is saved as a new timestamped JSON file, and the record is pointed
                // at it with the new page count and first image.
                String json = new Gson().toJson(imageBeans);
                String path2 = getExternalFilesDir("Projects/Data").getPath();
                String name2 = "project_" + AppUtils.currentTimestamp() + ".txt";
                String filePath2 = AppUtils.writeJsonFile(json, path2, name2);
                if (fileBean != null) {
                    fileBean.setPdfFirstImagePath(imageBeans.get(0).getFilterImagePath());
                    fileBean.setFilePath(filePath2);
                    fileBean.setPageCount(imageBeans.size());
                    AppUtils.saveFileBean(this, fileBean);
                }
            }

            //通知列表页刷新
            org.greenrobot.eventbus.EventBus.getDefault().post(AppUtils.createRefreshEvent("MainActivity2", "refresh"));
            org.greenrobot.eventbus.EventBus.getDefault().post(AppUtils.createRefreshEvent("SearchActivity", "refresh"));

        }
        // Coming back from the all-files-access settings on Android 11 or later retries the save
        // only if access was granted.
        if (requestCode == 30583 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                saveFile();
            } else {
                Toast.makeText(this, R.string.please_turn_on_manage_all_file_permissions, Toast.LENGTH_SHORT).show();
            }
        }
        if (4104 == requestCode && 8200 == resultCode) {
            // The settings result replaces pdfQuality and the record's name and quality; the
            // password changes only when one is returned.
            Bundle bundle = data.getExtras();
            pdfQuality = bundle.getInt("pdfQuality");
            String newPassword = bundle.getString("password");
            String pdfName = data.getStringExtra("pdfName");
            if (fileBean != null) {
                fileBean.setName(pdfName);
                if (newPassword != null) {
                    fileBean.setPassword(newPassword);
                }
                fileBean.setPdfQuality(pdfQuality);
                AppUtils.saveFileBean(this, fileBean);
            }
        }
    }

    /**
     * Builds and loads a viewer configuration for the given file. Zoom tracking is added only for
     * users who are not ad-free, the page number is shown while scrolling and faded out
     * afterwards, and watermark taps are routed to the reward flow.
     */
    public final void loadPdfFile(String mFilePath) {
        pdfConfigurator = mPDFView.fromFile(new File(mFilePath));
        // 记录首次放大
        if (!AppUtils.isAdFree(this)) {
            pdfConfigurator
                    .onDrawAll(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, float zoom, float displayedPageWidth, float displayedPageHeight, float localTranslationX, float localTranslationY, int page) {
                            // Only a zoom above 1 counts, and the flag is set once.
                            if (zoom > 1) {
                                if (!hasZoomed) {
                                    hasZoomed = true;
                                }
                            }
                        }
                    });
        }
        pdfConfigurator.enableSwipe(true)
                .defaultPage(0)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrollStart() {

                        // A fade still running from the previous scroll is cancelled so the number
                        // stays fully visible.
                        if (pageNumberAnimator != null && pageNumberAnimator.isRunning()) {
                            pageNumberAnimator.cancel();
                        }

                        // 显示数字并确保其完全可见
                        mTvPageNum.setVisibility(View.VISIBLE);
                        mTvPageNum.setAlpha(1f);

                    }

                    @Override
                    public void onPageScrolled(int currentPage, float textSize) {
                        if (!hasScrolled) {
                            hasScrolled = true;
                        }
                    }

                    @Override
                    public void onPageScrollEnd() {

                        // Fades the page number from fully visible to transparent over 1000 ms
                        // once scrolling stops.
                        pageNumberAnimator = ObjectAnimator.ofFloat(mTvPageNum, "alpha", 1f, 0f);
                        pageNumberAnimator.setDuration(1000);
                        pageNumberAnimator.start();

                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {

                    }
                })
                .scrollHandle(new ScrollHandle() {
                    @Override
                    public boolean shown() {
                        return true;
                    }

                    @Override
                    public void show() {

                    }

                    @Override
                    public void hide() {

                    }

                    @Override
                    public void hideDelayed() {

                    }

                    @Override
                    public void setScroll(float position) {

                    }

                    @Override
                    public void setupLayout(PDFView pdfView) {

                    }

                    @Override
                    public void destroyLayout() {

                    }

                    @Override
                    public void setPageNum(int pageNum) {

                    }
                })
                .onWatermarkClick(new OnWatermarkClickListener() {

                    @Override
                    public void onDelete(int pageIndex) {
                        // Deleting a page's watermark is immediate for ad-free users; everyone
                        // else goes through the reward dialog.
                        if (AppUtils.isAdFree(PdfPreviewActivity.this)) {
                            removeWatermark();
                            return;
                        }
                        setWatermarkResultAndReward(PdfPreviewActivity.this);

                    }

                    @Override
                    public void onRemoveWatermarksClick(int pageIndex) {
                        setWatermarkResultAndReward(PdfPreviewActivity.this);

                    }
                })
                .enableAnnotationRendering(false)
                .enableAntialiasing(true)
                .password(null)
                .scrollHandle(null)
                .spacing(10)
                .onPageChange(new PreviewPageChangeListener(this))
                .nightMode(false)
                .load();
    }

    /**
     * Dispatches toolbar and guide clicks. Save, share and print set pendingAction first, since an
     * export started from here reads it when it finishes.
     */
    @OnClick({R.id.tv_save, R.id.tv_share, R.id.tv_print, R.id.iv_back, R.id.tv_anti_theft, R.id.tv_signature, R.id.cl_guid, R.id.view_lat_btn, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting:

                // Opens the settings screen with the current record; its result arrives as request
                // 4104.
                Bundle bundlePDFSetting = new Bundle();
                bundlePDFSetting.putSerializable("pdfSettingData", fileBean);
                Intent intentPDFSetting = new Intent(PdfPreviewActivity.this, PDFSettingActivity.class);
                intentPDFSetting.putExtras(bundlePDFSetting);
                startActivityForResult(intentPDFSetting, 4104);

                break;
            case R.id.tv_save:
                pendingAction = 0;
                saveFile();


                break;

            case R.id.view_lat_btn:
                // Dismissing the guide button falls through into the share case, so it also
                // shares.
                mClGuid.setVisibility(View.GONE);
            case R.id.tv_share:
                pendingAction = 1;

                // Ad-free users share directly. Others either see an interstitial first, if a
                // reward video was already watched in the watermark editor, or must go through the
                // reward dialog.
                if (AppUtils.isAdFree(this)) {
                    if (fileBean != null) shareFile();
                } else {
                    if (editWatermarkVideoWatched) {
                        if (fileBean == null) return;

                        AdCallbackBase callbackBase = new AdCallbackBase() {
                            @Override
                            public void onAdReady() {
                                shareFile();
                            }
                        };
                        AdUnit adPlacement = AdUnitIds.adSlot10;
                        // The ad-free check repeats here, but this branch is only reached when the
                        // user is not ad-free.
                        if (AppUtils.isAdFree(PdfPreviewActivity.this)) {
                            callbackBase.onAdReady();
                        } else {
                            AdManager.load(this, adPlacement, callbackBase);
                        }
                    } else {
                        // Clearing successMessage makes the dialog show the share wording.
                        successMessage = "";
                        failMessage = getString(R.string.share_fail);
                        showRewardDialog();
                    }

                }
                break;
            case R.id.tv_print:
                // Printing always goes through a rebuild with the stored password, and only when a
                // file record exists.
                pendingAction = 2;
                if (fileBean != null) {
                    exportPdf(2, fileBean.getPassword());
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_anti_theft:
                Intent intent = new Intent(this, EditWatermarkActivity.class);
                Bundle bundle = new Bundle();
                // The watermark editor receives the page images and the record; nothing opens when
                // the record is null.
                bundle.putParcelableArrayList("projectData", (ArrayList<? extends Parcelable>) imageBeans);
                if (fileBean != null) {
                    bundle.putSerializable("data", fileBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_signature:
                Intent intentSignature = new Intent(this, SignatureActivity.class);
                Bundle bundle2 = new Bundle();
                // The signature screen is told its source only when this screen itself came from
                // the watermark editor; its result arrives as request 12613.
                if (fromEditWatermark) {
                    bundle2.putSerializable("signatureFromActivity", SignatureActivity.SourceType.ACTIVITY_FROM_PREVIEW);
                }
                bundle2.putParcelable("data", imageBeans.get(currentImageIndex));
                intentSignature.putExtras(bundle2);
                startActivityForResult(intentSignature, 12613);
                break;
            case R.id.cl_guid:
                mClGuid.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Without a record it just finishes. When opened from a PDF project, it returns the edited
     * pages, password and quality with result code 8208 and posts the current record. Otherwise it
     * saves the project data, updates the record and posts refresh events before finishing.
     */
    @Override
    public void onBackPressed() {
        if (fileBean == null) {
            finish();
        } else if (fromPdfProject) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("editData", (ArrayList<? extends Parcelable>) imageBeans);
            bundle.putString("password", fileBean.getPassword());
            bundle.putInt("pdfQuality", fileBean.getPdfQuality());
            intent.putExtras(bundle);
            setResult(8208, intent);
            finish();
            // The event is posted after finish() is called, carrying the same pages and record
            // that were returned as the result.
            EventNotifyCurrentFileBean event = new EventNotifyCurrentFileBean();
            event.setMFilterImageList(imageBeans);
            event.setMCurrentFileBean(fileBean);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        } else {
            // Project JSON is written even when the record is null;
            // serializeSpecialFloatingPointValues allows NaN and infinite floats in the page data.
            projectDataPath = AppUtils.writeJsonFile(new GsonBuilder().setPrettyPrinting().serializeSpecialFloatingPointValues().create().toJson(imageBeans),
                    getExternalFilesDir("Projects/Data").getPath(),
                    "project_" + AppUtils.currentTimestamp() + ".txt");
            if (fileBean != null) {
                if (imageBeans != null && imageBeans.size() > 0) {
                    // The list thumbnail is the first page's signed image when there is one,
                    // otherwise its filtered image.
                    if (!TextUtils.isEmpty(imageBeans.get(0).getSignaturePath())) {
                        fileBean.setPdfFirstImagePath(imageBeans.get(0).getSignaturePath());
                    } else {
                        fileBean.setPdfFirstImagePath(imageBeans.get(0).getFilterImagePath());
                    }
                    fileBean.setFilePath(projectDataPath);
                    fileBean.setPageCount(imageBeans.size());
                    AppUtils.saveFileBean(this, fileBean);
                }
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(AppUtils.createRefreshEvent("MainActivity2", "refresh"));
            org.greenrobot.eventbus.EventBus.getDefault().post(AppUtils.createRefreshEvent("SearchActivity", "refresh"));
            org.greenrobot.eventbus.EventBus.getDefault().post(AppUtils.createRefreshEvent("MultipleSelectActivity", "refresh"));
            finish();
        }
    }

    /**
     * Unregisters from the event bus, matching the registration in init, and releases any loaded
     * native ad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * A map event with the "refreshVIP" key hides the ad and removes the watermark for the rest of
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshVIPEvent(Map<String, String> map) {
        if (map.containsKey("refreshVIP")) {
            mUnifiedNativeAdViewAd.setVisibility(View.GONE);
            if (mPDFView != null) {
                watermarkState = 1;
                mPDFView.setEnableWatermark(false);
            }
        }
    }

    /**
     * Finishing the watermark editor closes this preview as well.
     */
    @Subscribe
    public void onEventWatermarkFinish(EventAddWatermark eventAddWatermark) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requires a non-null fileBean, since the removal is stored on the record. It shows
     * successMessage as the toast and then clears it, so the next dialog defaults to share
     * wording.
     */
    public final void removeWatermark() {
        watermarkState = 1;
        mPDFView.setEnableWatermark(false);
        Toast.makeText(this, successMessage, Toast.LENGTH_SHORT).show();
        fileBean.setHaveRemoveWatermark(true);
        AppUtils.saveFileBean(this, fileBean);

        successMessage = "";
    }

    /**
     * Copies the given PDF to public storage. Up to Android 10 it asks for storage or media
     * permission and leaves the work to the permission handler; from Android 11 it writes through
     * MediaStore into Documents.
     */
    public final void saveFile(String path) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                String[] permissionLists = {Manifest.permission.READ_MEDIA_IMAGES};
                PreviewMediaPermissionHandler handler = new PreviewMediaPermissionHandler(this, path);
                permissionHelper.requestPermissions(permissionLists, true, handler);
            } else {
                String[] permissionLists = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PreviewStoragePermissionHandler handler = new PreviewStoragePermissionHandler(this, path);
                permissionHelper.requestPermissions(permissionLists, true, handler);
            }
        } else {
            //Android 11 及以上
            File oldPdf = new File(path);
            // The public copy keeps the source file's name.
            String filename = oldPdf.getName();
            String targetPath = Environment.getExternalStorageDirectory() + "/Documents/" + filename;

            File file2 = new File(String.valueOf(targetPath));

            // When a file with that name already exists in Documents, MediaStore rows with the
            // same display name are deleted first, so the insert does not add a second entry.
            if (file2.exists()) {
                AdCall.context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.Images.Media.DISPLAY_NAME + " = ?", new String[]{filename});
            }
            Uri uri;
            ContentResolver resolver = AdCall.context.getContentResolver();
            ContentValues cv = new ContentValues();

            // The entry goes under the Documents relative path with the PDF MIME type.
            cv.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);
            cv.put(MediaStore.Files.FileColumns.DISPLAY_NAME, filename);
            cv.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/pdf");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = resolver.insert(MediaStore.Files.getContentUri("external"), cv);
            } else {
                uri = null;
            }
            // savePdfPath stays empty when the insert returned no URI, and the toast then shows an
            // empty path.
            String savePdfPath = uri == null ? "" : Environment.getExternalStorageDirectory() + "/Documents/" + filename;
            if (uri != null) {
                FileInputStream fis = null;
                OutputStream os = null;
                try {
                    os = resolver.openOutputStream(uri);

                    fis = new FileInputStream(path);
                    int len;
                    // Copies in 1024-byte chunks until read returns -1; a read or write failure
                    // returns early without the saved toast.
                    byte[] buffer = new byte[1024];
                    while ((len = fis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                        if (os != null) {
                            os.flush();
                            os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Toast.makeText(this, getString(R.string.pdf_file_is_saved_to) + ":" + savePdfPath, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the watermark-removal success and failure texts before the dialog opens, so the dialog
     * shows watermark wording and removeWatermark later shows the success toast.
     */
    public static void setWatermarkResultAndReward(PdfPreviewActivity activity) {
        activity.failMessage = activity.getString(R.string.remove_watermarks_fail);
        activity.successMessage = activity.getString(R.string.remove_watermarks_successfully);
        activity.showRewardDialog();

    }

    // 按当前质量把 PDF 复制到存储根目录下的 iDocScanner 文件夹
    public static void saveToAppFolder(PdfPreviewActivity activity, String path) {
        // Creates the folder when it is missing; mkdirs also creates any missing parent folders.
        String dirPath = AppUtils.getStorageRootPath() + "/iDocScanner";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Quality codes 0 to 3 map to the low, medium, high and max labels; any other value keeps
        // the low label.
        String qualityText = activity.getResources().getString(R.string.low);
        switch (activity.pdfQuality) {
            case 0:
                qualityText = activity.getResources().getString(R.string.low);
                break;
            case 1:
                qualityText = activity.getResources().getString(R.string.medium);
                break;
            case 2:
                qualityText = activity.getResources().getString(R.string.high);
                break;
            case 3:
                qualityText = activity.getResources().getString(R.string.max_quality_text);
                break;
        }
        // The copy is named after the record plus the quality label in brackets, so fileBean must
        // be non-null here.
        String targetPath = dirPath + "/" + activity.fileBean.getName() + "(" + qualityText + ").pdf";
        AppUtils.copyFile(path, targetPath);
        Toast.makeText(activity, activity.getString(R.string.pdf_file_is_saved_to) + ":" + targetPath, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the reward dialog; pressing watch calls showRewardedAd. The body text depends on
     * whether successMessage was set by the watermark flow.
     */
    public final void showRewardDialog() {
        RewardDialog dialog = new RewardDialog(this);
        dialog.listener = new RewardDialog.OnRewardListener() {
            @Override
            public void onWatch() {
               showRewardedAd();
            }
        };
        TextView mTvContent = dialog.tvContent;
        if (successMessage.isEmpty()) {
            mTvContent.setText(getString(R.string.reward_dialog_desc_share));
        } else {
            mTvContent.setText(getString(R.string.reward_dialog_desc_watermark));
        }
        dialog.dialog.show();
    }

    /**
     * Saves the file on disk directly only when the record exists, the quality is medium, the
     * watermark is removed and there is no password. Example: quality 1, watermarkState 1 and an
     * empty password save filePath directly; quality 2 triggers a rebuild first.
     */
    public final void saveFile() {
        if (fileBean == null || pdfQuality != mediumQuality || watermarkState != requiredWatermarkState || !TextUtils.isEmpty(fileBean.getPassword())) {
            if (fileBean != null) {
                // The rebuild passes saveType 2 and the password, and pendingAction, set to 0 by
                // the save click, makes the callback save the result.
                exportPdf(2, fileBean.getPassword());
            }
            return;
        }
        saveFile(filePath);
    }

    /**
     * Requires a non-null fileBean. It shares the file on disk only when the quality, watermark
     * and password match the plain file and the name was not changed in settings; a name changed
     * there leaves pdfName different, so a rebuilt file is shared instead.
     */
    public final void shareFile() {
        if (pdfQuality != mediumQuality || watermarkState != requiredWatermarkState || !TextUtils.isEmpty(fileBean.getPassword()) || !pdfName.equals(fileBean.getName())) {
            exportPdf(1, fileBean.getPassword());
            return;
        }
        sendPdfIntent(filePath);
    }

    /**
     * Shares through the app's FileProvider authority, the package name plus ".provider", so the
     * receiver gets a content URI rather than a file path.
     */
    public final void sendPdfIntent(String path) {
        Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(shareIntent);
    }

    /**
     * Ad units listed for this screen; it holds only slot 10, the same slot the interstitial
     * before sharing uses.
     */
    public static List<AdUnit> adPlacements = Arrays.asList(
            AdUnitIds.adSlot10
    );
    public RewardedAd rewardedAd;
    public static List<Class> skipClasses = Arrays.asList();

    /**
     * Shows the rewarded ad with its content and reward callbacks when one is held in rewardedAd;
     * otherwise it loads slot 16 and leaves the rest to PreviewBackCallback.
     */
    void showRewardedAd() {
        PdfPreviewAdCallback rewardedAdCallback = new PdfPreviewAdCallback(this);
        if (this.rewardedAd != null) {
            this.rewardedAd.setFullScreenContentCallback(rewardedAdCallback);
            rewardedAd.show(this, new RewardedAdListener(this));
        } else {
            AdManager.load(this, AdUnitIds.adSlot16, new PreviewBackCallback(this));

        }
    }


}
