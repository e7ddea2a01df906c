/*
 * Runs a document scanner's camera screen. It binds a CameraX preview, a frame analyzer and a
 * still capture to one shared crop, looks for a four-sided document in each analysis frame with
 * OpenCV, and collects captured or album-picked pages in imageBeans before handing them to a crop
 * screen. init reads the launch extras to pick a mode: signature, re-shoot, add, add page, or the
 * default docs / ID card / QR carousel. setupFromIntent, showIdCardMode and resetViews then switch
 * the visible controls and the cardMode and sideType fields between document and ID layouts.
 * Frames are analyzed on analysisExecutor, which writes cornerPoints and analyzedBitmap and hands
 * UI work back through runOnUiThread or post. Results from the album (request 4098) and crop
 * (request 4099) screens come back through onActivityResult, which either refreshes the thumbnail
 * and count or forwards the data to the caller and finishes.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Rational;
import android.util.Size;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.core.ZoomState;
import androidx.camera.core.internal.utils.ImageUtil;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.AutoLocateAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.IDCardAndPassportViewBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.ScanResultDialog;
import app.side.PageSide;
import app.listeners.AutoLocateClickListener;
import app.listeners.CameraAnimatorListener;
import app.listeners.CameraPermissionCallback;
import app.listeners.LoadingDialogTask;
import app.listeners.PassportClickRunnable;
import app.listeners.PermissionRequiredCallback;
import app.listeners.PhotoCaptureCallback;
import app.listeners.PreviewDismissListener;
import app.listeners.TakePhotoAnalyzeRunnable;
import app.listeners.TakePhotoCameraPermissionCallback;
import app.listeners.TakePhotoPrefsConsumer;
import app.listeners.TakePhotoScanResultListener;
import app.listeners.TakePhotoScrollListener;
import app.listeners.TakePhotoSingleSideRunnable;
import app.listeners.TakePhotoStartRunnable;
import app.listeners.TakePhotoStoragePermissionCallback;
import app.listeners.TakePhotoTouchListener;
import app.listeners.ZoomScaleListener;
import app.signature.view.TapTextDelegate;
import app.signature.view.UbuntuFontProvider;
import app.dialog.ConfirmDialog;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView;
import pdf.scanner.pdf.reader.image.scan.views.RectLayerView;
import pdf.scanner.pdf.reader.image.scan.views.ShutterProgressView;
import pdf.scanner.pdf.reader.image.scan.views.TakePhotoGridView;
import pdf.scanner.pdf.reader.image.scan.views.TakePhotoMaskView;
import pdf.scanner.pdf.reader.image.scan.views.TakeRectangleView;
import pdf.scanner.pdf.reader.image.scan.views.VerticalSeekBar;

public class TakePhotoActivity extends BaseActivity implements ConfirmDialog.ConfirmCancelCallback, LifecycleOwner, CameraScan.OnScanResultCallback {

    /**
     * Set to 0 by the static block below and read into a local inside the runnable that setupGuide
     * posts to the preview.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @BindView(R.id.tv_auto_scan)
    public TextView mTvHint;
    @BindView(R.id.iv_auto_take_photo)
    public ImageView mIvAutoTakePhoto;
    @BindView(R.id.iv_grid)
    public ImageView mIvGrid;
    @BindView(R.id.view_latch)
    public View mViewLatBtn;
    @BindView(R.id.tv_photo_count)
    public TextView mTvPhotoCount;
    @BindView(R.id.cl_photo)
    public ConstraintLayout mClPhoto;
    @BindView(R.id.cl_image)
    public ConstraintLayout mClImage;

    @BindView(R.id.cl_take_photo_anim_border)
    public ConstraintLayout mClTakePhotoAnimBorder;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.iv_flashlight)
    public ImageView mIvFlashLight;
    @BindView(R.id.iv_take_photo)
    public ImageView mIvTakePhoto;
    @BindView(R.id.vsb_camera)
    public VerticalSeekBar vsbCamera;

    @BindView(R.id.preview_view)
    public PreviewView mPreviewView;
    @BindView(R.id.opencv_tutorial_activity_surface_view)
    public TakePhotoMaskView mSignatureMasView;
    @BindView(R.id.rect_layer)
    public RectLayerView mRectLayerView;
    @BindView(R.id.shutter_progress)
    public ShutterProgressView mShutterProgressView;
    @BindView(R.id.take_photo_grid)
    public TakePhotoGridView mTakePhotoGridView;
    @BindView(R.id.trv_photo)
    public TakeRectangleView trvPhoto;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout mClBottom;
    @BindView(R.id.cl_take_photo_flash)
    public ConstraintLayout mClTakePhotoFlash;
    @BindView(R.id.cl_title)
    public ConstraintLayout clTitle;
    @BindView(R.id.rv_auto_locate)
    public AutoLocateHorizontalView rvAutoLocate;


    /**
     * OpenCV loader callback passed to AppUtils.bindOpenCvEngine in onResume. A state of 0 is
     * dropped here and any other state goes to BaseLoaderCallback's default handling, so the call
     * onResume makes with 0 when OpenCV is already loaded has no effect.
     */
    public final BaseLoaderCallback navigationHelper = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int state) {
            if (state != 0) {
                super.onManagerConnected(state);
            }
        }
    };
    /**
     * 扫描动画
     */
    public boolean isFirstScan = true;
    /**
     * Runs from 0 to 3 over ANIM_TIME once the first quad of a scan is found, driving
     * CameraAnimatorListener; resetScanState cancels it.
     */
    public ValueAnimator scanAnimator;
    /**
     * Six-second timer made by startManualHintTimer that switches the hint to the manual-scan text
     * when it reaches 3; it is cancelled when a quad is seen or when auto capture is turned off.
     */
    public ValueAnimator manualHintAnimator;
    @BindView(R.id.iv_scan)
    public ImageView ivScan;
    @BindView(R.id.ll_double_side)
    public LinearLayout llDoubleSide;
    @BindView(R.id.ll_passport)
    public LinearLayout llPassport;
    @BindView(R.id.ll_single_side)
    public LinearLayout llSingleSide;
    @BindView(R.id.iv_single_side)
    public ImageView ivSingleSide;
    @BindView(R.id.iv_double_side)
    public ImageView ivDoubleSide;
    @BindView(R.id.iv_passport)
    public ImageView ivPassport;
    @BindView(R.id.iv_select_album)
    public ImageView ivSelectAlbum;
    @BindView(R.id.tv_single_side_desc)
    public TextView tvSingleSide;
    @BindView(R.id.tv_double_side_desc)
    public TextView tvDoubleSide;
    @BindView(R.id.tv_passport_desc)
    public TextView tvPassport;
    @BindView(R.id.ll_id_scan_choose)
    public LinearLayout llIdScanChoose;
    @BindView(R.id.tv_single_photo)
    public TextView tvSinglePhoto;
    @BindView(R.id.tv_multiple_photo)
    public TextView tvMultiplePhoto;
    /**
     * 动画
     */
    public AnimatorSet animatorSet;
    /**
     * Built in startCamera with the computed target size; it stays null until the camera provider
     * is ready, and takePhoto does nothing while it is null.
     */
    public ImageCapture imageCapture;
    public Bitmap previewBitmap;
    /**
     * Pages collected in this session, in order. The last entry feeds the thumbnail, the size
     * feeds the counter, and a non-empty list makes back ask before quitting.
     */
    public List<ProjectBean.ImageBean> imageBeans;
    @BindView(R.id.ll_take_photo_single_or_multiple)
    public LinearLayout llTakePhotoSingleOrMultiple;
    public CameraSelector cameraSelector;
    /**
     * Both come from launch extras in init. Signature mode hides the document controls and never
     * attaches the analyzer; re-shoot keeps capture and album picking to a single image.
     */
    public boolean isSignature, isReShot;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    //zoom
    public ScaleGestureDetector zoomGestureDetector;

    /**
     * Imgproc.findContours appends to this list rather than replacing it, so the analyzer clears
     * it before every frame; detectDocumentCorners, its only reader, is called only from the
     * analyzer.
     */
    public List<MatOfPoint> contours = new ArrayList<>();

    /**
     * Guards takePhoto against starting a second capture while one is in progress; within this
     * class it is cleared by resetViews and onResume.
     */
    public boolean isCapturing = false;

    /**
     * Last zoom ratio applied from the slider, clamped to the camera maximum, or reset to 1 when
     * the zoom-out button reaches a ratio of 1 or below.
     */
    public float zoomRatio = 1;
    /**
     * Single-thread executor created lazily in startCamera and reused across rebinds; onDestroy
     * shuts it down.
     */
    public ExecutorService analysisExecutor;
    private ExecutorService captureExecutor;
    /**
     * 分析相关
     */
    public ImageAnalysis imageAnalysis;

    /**
     * Read when request 1025 returns: 0 re-checks the camera permission, 1 opens the album, and
     * the initial -1 does neither.
     */
    public int pendingAction = -1;

    /**
     * Created on the first showPermissionDialog call and reused after that.
     */
    public PermissionRequiredDialog permissionDialog;
    public boolean isAddPage;
    /**
     * QR scanner bound to the same preview view; onScanResultCallback pauses and resumes its
     * analysis.
     */
    public CameraScan cameraController;
    public boolean isAdd;
    /**
     * Groups preview, analysis and capture under one viewport so all three see the same crop.
     */
    public UseCaseGroup useCaseGroup;
    @BindView(R.id.tv_qr_desc)
    public TextView tvQRDesc;
    /**
     * Provider future from startCamera; the provider itself is stored once the future completes on
     * the main thread.
     */
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ProcessCameraProvider cameraProvider;
    @BindView(R.id.rl_dialog)
    public RelativeLayout rlDialog;
    @BindView(R.id.tv_try_now)
    public TextView tvNextStep;
    @BindView(R.id.tv_try_now_desc)
    public TextView tvTryNowDesc;
    @BindView(R.id.tv_try_now_introduction)
    public TextView tvTryNowIntroduction;
    @BindView(R.id.iv_try_now_image)
    public ImageView ivTryNowImage;
    @BindView(R.id.lottie_animation_tap)
    public LottieAnimationView mLottieAnimationTap;
    @BindView(R.id.lottie_animation_picture)
    public LottieAnimationView mLottieAnimationPicture;
    @BindView(R.id.lottie_animation)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.cl_guid)
    public ConstraintLayout mClGuid;
    public AutoLocateAdapter locateAdapter;
    /**
     * Carousel labels, rebuilt in place by setupTitles, setupFromIntent and the album result in
     * onActivityResult.
     */
    public final List<String> titles = new ArrayList<>();
    /**
     * Slider units per 1.0 of zoom ratio: onClick sets progress to ratio × 10 and the slider
     * listener divides by 10, so a ratio of 2.3 maps to progress 23 and back.
     */
    public float zoomStep = 10;


    @BindView(R.id.cl_scan)
    public ConstraintLayout clScan;
    /**
     * Set by bindToLifecycle in startCamera. The zoom, slider and torch handlers dereference
     * camera and cameraControl, so they need a bound camera.
     */
    public Camera camera;
    /**
     * Whether frames are searched for a document automatically. It is loaded from the
     * autoTakePhoto preference and forced off in signature mode, ID card mode and while the guide
     * shows.
     */
    public boolean autoTakePhoto = false;
    public boolean jumpToIDCard = false;
    public boolean singleSide = false;
    public boolean doubleSide = false;
    public boolean passport = false;
    public boolean multiple = false;
    public String savedPath;
    /**
     * Copy of autoTakePhoto taken in init. setupGuide turns autoTakePhoto off while the guide
     * shows, and tapping the guide restores this copy.
     */
    public boolean autoTakePhotoBackup = false;
    /**
     * When true and a provider exists, resetViews clears it and starts the camera.
     */
    public boolean cameraPending = false;
    /**
     * 1 for documents and 2 for ID cards, per the javadoc on setupFromIntent; it is compared
     * through CardTypeUtils and set by setupFromIntent and onConfirm.
     */
    public int cardMode = 1;
    /**
     * 1 single side, 2 double side, 3 passport, as set by the side buttons in onClick. It chooses
     * the extra sent to the crop screen and which try-now preference is saved.
     */
    public int sideType = 1;
    /**
     * Latest rotated analysis frame, written on the analyzer thread and read by
     * detectDocumentCorners.
     */
    public Bitmap analyzedBitmap;
    /**
     * Either empty or the four detected corners in preview coordinates, ordered top-left,
     * top-right, bottom-left, bottom-right. detectDocumentCorners rebuilds it on the analyzer
     * thread, and takePhoto clears it.
     */
    public final List<Point> cornerPoints = new ArrayList<>();
    /**
     * Created on the first QR result and reused for later ones; onPause dismisses it.
     */
    public ScanResultDialog scanResultDialog;
    /**
     * Toggled by the flashlight and grid buttons; refreshToggleIcons turns both flags into icon
     * states.
     */
    public boolean flashOn = false;
    public boolean gridOn = false;
    public CameraControl cameraControl;

    /**
     * Reuses one PermissionRequiredDialog per activity, created on the first call, and sets a new
     * message and a fresh PermissionRequiredCallback each time before showing it.
     */
    public static void showPermissionDialog(TakePhotoActivity activity, String message) {
        if (activity.permissionDialog == null) {
            activity.permissionDialog = new PermissionRequiredDialog(activity);
        }
        activity.permissionDialog.tvPermissionDialog.setText(message);
        PermissionRequiredDialog dialog = activity.permissionDialog;
        dialog.listener = new PermissionRequiredCallback(activity);
        dialog.dialog.show();
    }

    /**
     * Reads launch extras and preferences, then configures exactly one mode in this order of
     * precedence: signature, re-shoot, add, add page, or the default carousel. EventBus is
     * registered first so the unregister in onDestroy always has a matching registration. After
     * the mode branch it creates the QR scanner once, fills the shutter progress, backs up the
     * auto-capture flag, wires the zoom slider, requests the camera permission and throttles
     * shutter clicks.
     */
    @Override
    public void init() {
        lib.support.app.base.tracker.ActivityTracker.register(this);
        EventBus.getDefault().register(this);
        int configValue = app.config.Config.a;
        autoTakePhoto = AppUtils.getPrefBoolean(this, "autoTakePhoto", false);
        setTouchListeners(this.mIvTakePhoto);
        imageBeans = new ArrayList<>();
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        jumpToIDCard = getIntent().getBooleanExtra("jumpToIDCard", false);
        isAddPage = getIntent().getBooleanExtra("isAddPage", false);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        isReShot = getIntent().getBooleanExtra("isReShot", false);
        mIvGrid.setVisibility(View.VISIBLE);
        mIvAutoTakePhoto.setVisibility(View.VISIBLE);
        // Signature mode hides the carousel, grid, auto-capture toggle and document outline, and
        // forces single-shot capture with no automatic search.
        if (isSignature) {
            llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
            mSignatureMasView.setVisibility(View.VISIBLE);
            rvAutoLocate.setVisibility(View.GONE);
            mIvGrid.setVisibility(View.GONE);
            mIvAutoTakePhoto.setVisibility(View.GONE);
            multiple = false;
            autoTakePhoto = false;
            mRectLayerView.setVisibility(View.INVISIBLE);
        } else if (isReShot) {
            llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
            multiple = false;
            setupFromIntent();
            if (doubleSide) {
                sideType = 2;
                llSingleSide.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
                mTvHint.setVisibility(View.GONE);
                selectSideOptions(false, true, false);
                // The extra picks the notice inside the frame: ordinal 0 shows the front-page text
                // and 1 the back-page text. A missing extra leaves the frame as it was.
                PageSide frontOrBackSide = (PageSide) getIntent().getSerializableExtra("frontOrBackSide");
                if (frontOrBackSide != null) {
                    int ordinal = frontOrBackSide.ordinal();
                    if (ordinal == 0) {
                        showIdCardNotice(R.string.front_page);
                    } else if (ordinal == 1) {
                        showIdCardNotice(R.string.back_page);
                    }
                }
            } else if (passport) {
                llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
                // The passport choice is applied by PassportClickRunnable 200 ms later instead of
                // here.
                llPassport.postDelayed(new PassportClickRunnable(this), 200L);
                llSingleSide.setVisibility(View.GONE);
                llDoubleSide.setVisibility(View.GONE);
                mTvHint.setVisibility(View.GONE);
            } else if (singleSide) {
                llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
                llDoubleSide.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
                mTvHint.setVisibility(View.GONE);
            }
        } else if (isAdd) {
            multiple = false;
            // The add flow receives existing pages as the data list. The list must hold at least
            // one page, since its first entry is loaded for the thumbnail.
            imageBeans = getIntent().getExtras().getParcelableArrayList("data");
            Bitmap result = AppUtils.loadBitmap(this, imageBeans
                    .get(0).getSourceImagePath());
            mIvPhoto.setImageBitmap(result);
            setupFromIntent();
            updatePhotoCount();
            // The listeners are attached after setupFromIntent because that call is what creates
            // locateAdapter on this path.
            rvAutoLocate.setOnSelectedPositionChangedListener(new TakePhotoScrollListener(this));
            locateAdapter.itemClickListener = new AutoLocateClickListener(this);
        } else if (isAddPage) {
            multiple = false;
            setupFromIntent();

        } else {
            // The default flow restores the single/multiple choice from preferences and offers
            // three carousel entries built by setupTitles.
            multiple = AppUtils.getPrefBoolean(this, "multiple", false);
            rvAutoLocate.setVisibility(View.VISIBLE);
            setupTitles();
            rvAutoLocate.setLayoutManager(new LinearLayoutManager(this));
            if (jumpToIDCard || cardMode == 2) {
                // Position 1 is the ID card entry in the order setupTitles uses.
                rvAutoLocate.setInitPos(1);
            }
            locateAdapter = new AutoLocateAdapter(this, titles);
            rvAutoLocate.setAdapter(locateAdapter);
            rvAutoLocate.setOnSelectedPositionChangedListener(new TakePhotoScrollListener(this));
            locateAdapter.itemClickListener = new AutoLocateClickListener(this);
            if (multiple) {
                tvMultiplePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                tvSinglePhoto.setBackgroundResource(0);
            } else {
                tvSinglePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                tvMultiplePhoto.setBackgroundResource(0);
            }
        }

        // The QR scanner is created only once and shares mPreviewView with the CameraX preview.
        if (cameraController == null) {
            cameraController = new DefaultCameraScan(this, mPreviewView);
        }
        mShutterProgressView.setProgress(100);
        autoTakePhotoBackup = autoTakePhoto;
        // Starts the six-second countdown after which the hint suggests scanning manually.
        startManualHintTimer();

        if (autoTakePhoto) {
            mTvHint.setText(R.string.searching_for_document);
            mTvHint.setVisibility(View.VISIBLE);
        }
        vsbCamera.setOnSlideChangeListener(new VerticalSeekBar.OnSlideChangeListener() {
            @Override
            public void onSlideStart(VerticalSeekBar verticalSeekBar, int slideLength) {

            }

            @Override
            public void onSlideStop(VerticalSeekBar verticalSeekBar, int slideLength) {

            }

            // Slider length is tenths of a zoom ratio, clamped at the camera maximum: a length of
            // 35 asks for 3.5, and with a maximum of 2.0 the ratio becomes 2.0. startCamera must
            // have bound camera and cameraControl before the slider moves.
            @Override
            public void onSlideChange(VerticalSeekBar verticalSeekBar, int slideLength) {
                float maxZoomRatio = camera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio();
                float zoomRef = slideLength / 10f;
                if (zoomRef <= maxZoomRatio) {
                    zoomRatio = zoomRef;
                    cameraControl.setZoomRatio(zoomRef);
                } else {
                    zoomRatio = maxZoomRatio;
                    cameraControl.setZoomRatio(maxZoomRatio);
                }
            }
        });
        refreshToggleIcons();
        String[] strArr = {"android.permission.CAMERA"};
        // The camera permission is requested at the end of setup, and CameraPermissionCallback
        // handles the outcome.
        permissionHelper.requestPermissions(strArr, true, new CameraPermissionCallback(this));
        zoomGestureDetector = new ScaleGestureDetector(this, new ZoomScaleListener(this));
        ImageView takePhotoView = this.mIvTakePhoto;
        Objects.requireNonNull(takePhotoView, "view == null");
        // Only the first shutter click in each one-second window reaches TakePhotoPrefsConsumer,
        // so further taps within that second are dropped.
        com.jakewharton.rxbinding2.view.RxView.clicks(takePhotoView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new TakePhotoPrefsConsumer(this),
                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

    }


    /**
     * 选择【单面、双面、护照】传递的参数 cardMode(1-文档/2-证件)
     * 1、设置cardMode(1-文档/2-证件)
     * 2、切换图标
     */
    public final void setupFromIntent() {
        // The three side flags are read from the intent again on every call, so onConfirm in
        // add-page mode rebuilds the launch mode from them.
        singleSide = getIntent().getBooleanExtra("singleSide", false);
        doubleSide = getIntent().getBooleanExtra("doubleSide", false);
        passport = getIntent().getBooleanExtra("passport", false);
        // Any side flag selects ID card mode with a single ID card title; with none set, the
        // carousel gets only the documents title. A new adapter replaces locateAdapter each time,
        // so a listener set on the old adapter does not carry over.
        if (singleSide || doubleSide || passport) {
            cardMode = 2;
            if (singleSide) {
                selectSideOptions(true, false, false);
                sideType = 1;
                llDoubleSide.setVisibility(View.GONE);
                llPassport.setVisibility(View.GONE);
            }
            titles.clear();
            titles.add(getString(R.string.id_card));
            locateAdapter = new AutoLocateAdapter(this, titles);
            rvAutoLocate.setAdapter(locateAdapter);
            showIdCardMode();
        } else {
            cardMode = 1;
            titles.clear();
            titles.add(getString(R.string.docs));
            locateAdapter = new AutoLocateAdapter(this, titles);
            rvAutoLocate.setAdapter(locateAdapter);

        }
        // For single side the choice is also applied by TakePhotoSingleSideRunnable 200 ms later,
        // after the layout set above.
        if (singleSide) {
            llSingleSide.postDelayed(new TakePhotoSingleSideRunnable(this), 200L);
        }
    }

    /**
     * 证件照相框样式设置
     */
    public final void showIdCardMode() {
        // Switches the screen to the ID frame: the album button becomes invisible, and the QR,
        // hint and document-outline views are hidden. autoTakePhoto is cleared before
        // updateScanHint, so that call takes its off branch, hiding the hint and stopping the
        // manual-hint timer. The analyzer is then detached, so no frames are examined until
        // setupImageAnalyzer attaches it again, and resetScanState refills the shutter progress.
        llIdScanChoose.setVisibility(View.VISIBLE);
        trvPhoto.setVisibility(View.VISIBLE);
        mIvGrid.setVisibility(View.VISIBLE);
        ivSelectAlbum.setVisibility(View.INVISIBLE);
        mIvTakePhoto.setVisibility(View.VISIBLE);
        mShutterProgressView.setVisibility(View.VISIBLE);
        llTakePhotoSingleOrMultiple.setVisibility(View.GONE);
        clScan.setVisibility(View.GONE);
        mTvHint.setVisibility(View.GONE);
        mIvAutoTakePhoto.setVisibility(View.GONE);
        tvQRDesc.setVisibility(View.GONE);
        mRectLayerView.setVisibility(View.GONE);
        autoTakePhoto = false;
        updateScanHint();
        if (animatorSet != null)
            animatorSet.cancel();
        autoTakePhoto = false;
        if (imageAnalysis != null) {
            imageAnalysis.clearAnalyzer();
        }
        resetScanState();

    }

    public final void showPassportFrame() {
        // The passport frame uses wider spacing (62), a middle line, radius 10 and height 335, and
        // has no notice text.
        IDCardAndPassportViewBean data = new IDCardAndPassportViewBean();
        data.setHorizontalSpace(62);
        data.setShowMiddleLine(true);
        data.setRadius(10);
        data.setViewHeight(335);
        trvPhoto.setData(data);
    }

    public final void showIdCardNotice(int frontPage) {
        // Frame for one side of an ID card: spacing 15, no middle line, radius 16, height 220,
        // with the given string resource as the notice. The single-side button in onClick builds
        // the same frame without a notice.
        IDCardAndPassportViewBean data = new IDCardAndPassportViewBean();
        data.setHorizontalSpace(15);
        data.setShowMiddleLine(false);
        data.setRadius(16);
        data.setViewHeight(220);
        data.setNoticeText(getString(frontPage));
        trvPhoto.setData(data);
    }

    public final void setupTitles() {
        // The order matters: carousel positions 0, 1 and 2 are documents, ID card and QR code, and
        // the setInitPos(1) calls rely on ID card being second.
        titles.clear();
        titles.add(getString(R.string.docs));
        titles.add(getString(R.string.id_card));
        titles.add(getString(R.string.qr_code));
    }

    /**
     * Handles the zoom buttons, the three ID side choices and the try-now button of the intro
     * dialog.
     */
    @OnClick({R.id.ll_double_side, R.id.ll_passport, R.id.ll_single_side, R.id.tv_try_now, R.id.iv_enlarge, R.id.iv_narrow})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each zoom button steps the ratio by 0.1 from the current zoom state, then sets the
            // slider from the ratio read back times zoomStep, so 1.6 gives progress 16. Zooming in
            // leaves the slider alone once the read ratio is at the maximum.
            case R.id.iv_enlarge:
                if (cameraControl != null) {
                    cameraControl.setZoomRatio(camera.getCameraInfo().getZoomState().getValue().getZoomRatio() + 0.1f);
                }
                float zoomIn = camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
                if (zoomIn < camera.getCameraInfo().getZoomState().getValue().getMaxZoomRatio()) {
                    vsbCamera.setProgress((int) (zoomIn * zoomStep));
                }
                break;
            case R.id.iv_narrow:
                if (cameraControl != null) {
                    cameraControl.setZoomRatio(camera.getCameraInfo().getZoomState().getValue().getZoomRatio() - 0.1f);
                }
                float zoomOut = camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
                // At or below 1 the slider goes to 0 and zoomRatio to 1, instead of following the
                // ratio read back.
                if (zoomOut <= 1) {
                    zoomRatio = 1;
                    vsbCamera.setProgress(0);
                } else {
                    vsbCamera.setProgress((int) (zoomOut * zoomStep));
                }
                break;
            // Each side choice records sideType, shows the intro dialog until that side's
            // preference flag is saved, swaps the frame and switches to multiple capture; double
            // side starts on the front-page notice.
            case R.id.ll_double_side:
                sideType = 2;
                if (!AppUtils.getPrefBoolean(this, "showDoubleSide", false)) {
                    showTryNowDialog(2);
                } else {
                    rlDialog.setVisibility(View.GONE);
                }
                showIdCardNotice(R.string.front_page);
                selectSideOptions(false, true, false);
                multiple = true;
                break;
            case R.id.ll_passport:
                sideType = 3;
                if (!AppUtils.getPrefBoolean(this, "showPassport", false)) {
                    showTryNowDialog(3);
                } else {
                    rlDialog.setVisibility(View.GONE);
                }
                showPassportFrame();
                selectSideOptions(false, false, true);
                multiple = true;
                break;
            case R.id.ll_single_side:
                sideType = 1;
                if (!AppUtils.getPrefBoolean(this, "showSingleSide", false)) {
                    showTryNowDialog(1);
                } else {
                    rlDialog.setVisibility(View.GONE);
                }
                IDCardAndPassportViewBean data = new IDCardAndPassportViewBean();
                data.setHorizontalSpace(15);
                data.setShowMiddleLine(false);
                data.setRadius(16);
                data.setViewHeight(220);
                trvPhoto.setData(data);
                selectSideOptions(true, false, false);
                // Single side keeps single-shot capture during a re-shoot and collects several
                // pages otherwise.
                if (!isReShot) {
                    multiple = true;
                }
                break;
            case R.id.tv_try_now:
                // Saving the per-side flag here means each side's intro dialog appears only until
                // its first try-now tap.
                rlDialog.setVisibility(View.GONE);
                trvPhoto.setVisibility(View.VISIBLE);
                if (sideType == 1) {
                    SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
                    editor.putBoolean("showSingleSide", true);
                    editor.commit();
                } else if (sideType == 2) {
                    SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
                    editor.putBoolean("showDoubleSide", true);
                    editor.commit();

                } else if (sideType == 3) {
                    SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
                    editor.putBoolean("showPassport", true);
                    editor.commit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each flag chooses the selected or unselected icon and the blue or translucent text colour
     * for one option; every caller in this class passes exactly one true.
     */
    public final void selectSideOptions(boolean single, boolean doubles, boolean passport) {
        ivSingleSide.setImageResource(single ? R.drawable.img_single_selected : R.drawable.img_single_unselected);
        ivDoubleSide.setImageResource(doubles ? R.drawable.img_double_selected : R.drawable.img_double_unselected);
        ivPassport.setImageResource(passport ? R.drawable.img_passport_selected : R.drawable.img_passport_unselected);
        tvSingleSide.setTextColor(single ? getResources().getColor(R.color.blue_5082) : getResources().getColor(R.color.white_trans40));
        tvDoubleSide.setTextColor(doubles ? getResources().getColor(R.color.blue_5082) : getResources().getColor(R.color.white_trans40));
        tvPassport.setTextColor(passport ? getResources().getColor(R.color.blue_5082) : getResources().getColor(R.color.white_trans40));
    }


    /**
     * Handles the guide overlay, the thumbnail, the toolbar toggles, back, album and the
     * single/multiple switch.
     */
    @OnClick({R.id.cl_guid, R.id.cl_photo, R.id.iv_auto_take_photo, R.id.iv_back, R.id.iv_flashlight, R.id.iv_grid,
            R.id.iv_select_album, R.id.tv_multiple_photo, R.id.tv_single_photo})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.cl_guid) {
            // Dismissing the guide restores the auto-capture setting that setupGuide turned off
            // and attaches the frame analyzer again.
            autoTakePhoto = autoTakePhotoBackup;
            setupImageAnalyzer();
            mClGuid.setVisibility(View.GONE);

        } else if ((i == R.id.cl_photo)) {
            tvNextStep.setVisibility(View.INVISIBLE);
            String.valueOf(imageBeans.size());
            int configValue = app.config.Config.a;
            // The thumbnail opens the crop screen with all pages collected so far.
            openCropPage();
            if (app.card.CardTypeUtils.isType(cardMode, 1)) {
                imageBeans.size();
            } else if (app.card.CardTypeUtils.isType(cardMode, 2)) {
                imageBeans.size();
            }
        } else if (i == R.id.iv_auto_take_photo) {
            // The toggle is saved at once with commit. updateScanHint then either starts the
            // search (hint, outline and analyzer) or hides the hint and stops the timer.
            autoTakePhoto = !autoTakePhoto;
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(TakePhotoActivity.this);
            editor.putBoolean("autoTakePhoto", autoTakePhoto);
            editor.commit();
            updateScanHint();
            AppUtils.showToast(autoTakePhoto ? R.string.auto_identify_function_on : R.string.auto_identify_function_off);
            refreshToggleIcons();
            mTvHint.setVisibility(autoTakePhoto ? View.VISIBLE : View.INVISIBLE);
        } else if (i == R.id.iv_back) {
            // Back asks before discarding collected pages; with none it simply finishes.
            if (!imageBeans.isEmpty()) {
                showQuitDialog();
            } else {
                finish();
            }
        } else if (i == R.id.iv_flashlight) {
            // The torch follows flashOn; camera must already be bound by startCamera.
            flashOn = !flashOn;
            if (flashOn) {
                int configValue = app.config.Config.a;
                camera.getCameraControl().enableTorch(true);
            } else {
                int configValue = app.config.Config.a;
                camera.getCameraControl().enableTorch(false);
            }
            refreshToggleIcons();
        } else if (i == R.id.iv_grid) {
            gridOn = !gridOn;
            if (gridOn) {
                int configValue = app.config.Config.a;
                mTakePhotoGridView.setVisibility(View.VISIBLE);
            } else {
                int configValue = app.config.Config.a;
                mTakePhotoGridView.setVisibility(View.GONE);
            }
            refreshToggleIcons();
        } else if (i == R.id.iv_select_album) {
            //相册
            if (isReShot) {
                int configValue = app.config.Config.a;
            }
            if (app.card.CardTypeUtils.isType(cardMode, 1)) {
                int configValue = app.config.Config.a;
            }

            // From API 33 only the media-images permission is requested; older versions request
            // storage read and write. Each path has its own callback.
            if (Build.VERSION.SDK_INT >= 33) {
                String[] permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
                permissionHelper.requestPermissions(permissions, true, new TakePhotoCameraPermissionCallback(this));
            } else {
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                permissionHelper.requestPermissions(permissions, true, new TakePhotoStoragePermissionCallback(this));
            }

        } else if (i == R.id.tv_single_photo) {
            // Single/multiple is a saved preference, so the choice lasts to the next launch and
            // resetViews reads it again.
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
            editor.putBoolean("multiple", false);
            editor.commit();
            multiple = false;
            tvSinglePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
            tvMultiplePhoto.setBackgroundResource(0);
        } else if (i == R.id.tv_multiple_photo) {
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
            editor.putBoolean("multiple", true);
            editor.commit();
            multiple = true;
            tvMultiplePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
            tvSinglePhoto.setBackgroundResource(0);
        }
    }

    public final void takePhoto() {
        // Corners are cleared first, so cornerPoints stays empty during the capture until the
        // analyzer finds a new quad.
        cornerPoints.clear();
        // A call made while isCapturing is true does nothing.
        if (!isCapturing) {
            isCapturing = true;
            // The capture callback runs on a single-thread executor shared by all captures, not
            // on the main thread.
            if (captureExecutor == null) {
                captureExecutor = Executors.newSingleThreadExecutor();
            }
            // If the capture use case is not built yet, no picture is taken.
            if (imageCapture != null) {
                imageCapture.takePicture(captureExecutor, new PhotoCaptureCallback(this));
            }
        }
    }

    /**
     * 使用OpenCV对预览图找文档轮廓
     *
     * @param bmpWidth  预览控件的宽
     * @param bmpHeight 预览控件的高
     * @param bitmap    拿到的预览图
     */
    public final void detectDocumentCorners(int bmpWidth, int bmpHeight, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The preview becomes an edge map: grayscale, histogram equalisation, a 5×5 Gaussian blur
        // with sigma 1, then Canny with thresholds 50 and 150, all in place on one Mat.
        Mat previewMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
        //把Bitmap放到Mat
        Utils.bitmapToMat(bitmap, previewMat);
        //转为灰度图
        Imgproc.cvtColor(previewMat, previewMat, Imgproc.COLOR_RGBA2GRAY);
        //均衡化
        Imgproc.equalizeHist(previewMat, previewMat);

        //高斯滤波
        Imgproc.GaussianBlur(previewMat, previewMat, new org.opencv.core.Size(5.0, 5.0), 1.0);
        Imgproc.Canny(previewMat, previewMat, 50.0, 150.0);

        //获取轮廓contours
        Mat hierarchy = new Mat();
        // The caller must clear contours between frames because findContours appends to it.
        // hierarchy is not read afterwards and is released at once.
        Imgproc.findContours(previewMat, contours, hierarchy, Imgproc.RETR_TREE, Imgproc.CHAIN_APPROX_SIMPLE);
        hierarchy.release();
        previewMat.release();
        cornerPoints.clear();
        // Keeps the largest-area contour whose polygon approximation, with a 50-pixel tolerance,
        // has exactly four vertices. A contour is approximated only when its area beats the best
        // so far, so maxVal is always the area of the kept quad, or -1 if there is none.
        if (contours.size() > 0) {
            //角点
            Mat documentCorners = new MatOfPoint2f();
            double maxVal = -1;
            for (int i = 0; i < contours.size(); i++) {
                try {
                    //对轮廓做多边拟合
                    MatOfPoint contour = contours.get(i);
                    if (contour != null) {
                        Imgproc.boundingRect(contour);
                        double contourArea = Imgproc.contourArea(contour);
                        if (contourArea > maxVal) {
                            Mat mMOP2f1 = new MatOfPoint2f(contour.toArray());
                            //角点
                            Mat approxCurve = new MatOfPoint2f();
                            //多边拟合
                            Imgproc.approxPolyDP((MatOfPoint2f) mMOP2f1, (MatOfPoint2f) approxCurve, 50.0, true);
                            mMOP2f1.release();
                            // The previous best is released before it is replaced and rejected
                            // approximations are released at once, so only one approximation Mat
                            // stays alive.
                            if (approxCurve.total() == 4L) {
                                documentCorners.release();
                                documentCorners = approxCurve;
                                maxVal = contourArea;
                            } else {
                                approxCurve.release();
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
            // A quad counts only if it covers more than 10% of the frame; for a 720×1280 frame
            // that is 92,160 square pixels. maxVal changes only with a four-vertex match, so
            // passing this check means documentCorners has rows 0 to 3.
            double maxRectArea = bitmap.getHeight() * bitmap.getWidth() * 0.1;
            if (maxVal > maxRectArea) {
                double[] leftTop = documentCorners.get(0, 0);
                Point temp_p0 = new Point(leftTop[0], leftTop[1]);
                double[] leftBottom = documentCorners.get(1, 0);
                Point temp_p1 = new Point(leftBottom[0], leftBottom[1]);
                double[] rightBottom = documentCorners.get(2, 0);
                Point temp_p2 = new Point(rightBottom[0], rightBottom[1]);
                double[] rightTop = documentCorners.get(3, 0);
                Point temp_p3 = new Point(rightTop[0], rightTop[1]);
                cornerPoints.clear();
                cornerPoints.add(temp_p0);
                cornerPoints.add(temp_p1);
                cornerPoints.add(temp_p2);
                cornerPoints.add(temp_p3);

                // Corners are relabelled by where they lie relative to the centroid. For example
                // (100,100), (600,120), (80,900) and (620,880) average to (350,500), giving
                // top-left (100,100), top-right (600,120), bottom-left (80,900) and bottom-right
                // (620,880). A corner exactly on the centroid's x or y matches no branch, and its
                // slot keeps (0,0).
                double center_x = 0;
                double center_y = 0;
                for (Point p : cornerPoints) {
                    center_x += p.x;
                    center_y += p.y;
                }
                //中点
                center_x = center_x / cornerPoints.size();
                center_y = center_y / cornerPoints.size();

                Point tl_temp = new Point(0, 0);
                Point tr_temp = new Point(0, 0);
                Point bl_temp = new Point(0, 0);
                Point br_temp = new Point(0, 0);
                try {
                    for (int i = 0; i < cornerPoints.size(); i++) {
                        if (cornerPoints.get(i).x < center_x && cornerPoints.get(i).y < center_y) {
                            tl_temp = cornerPoints.get(i);
                        } else if (cornerPoints.get(i).x > center_x && cornerPoints.get(i).y < center_y) {
                            tr_temp = cornerPoints.get(i);
                        } else if (cornerPoints.get(i).x < center_x && cornerPoints.get(i).y > center_y) {
                            bl_temp = cornerPoints.get(i);
                        } else if (cornerPoints.get(i).x > center_x && cornerPoints.get(i).y > center_y) {
                            br_temp = cornerPoints.get(i);
                        }
                    }
                    cornerPoints.clear();
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }

                // A slot still at (0,0) means no corner landed in that quadrant. The test accepts
                // left corners with either coordinate nonzero and requires both coordinates of the
                // right corners to be nonzero.
                if ((tl_temp.x != 0 || tl_temp.y != 0) && (bl_temp.x != 0 || bl_temp.y != 0)
                        && tr_temp.x != 0 && tr_temp.y != 0 && br_temp.x != 0 && br_temp.y != 0) {
                    cornerPoints.add(tl_temp);
                    cornerPoints.add(tr_temp);
                    cornerPoints.add(bl_temp);
                    cornerPoints.add(br_temp);
                }

                // The list is cleared again and refilled only if all four slots were filled and
                // every side is at least minValue pixels long.
                boolean cornersFound = cornerPoints.size() == 4;
                cornerPoints.clear();
                // 27.6 dp in pixels; at a density of 3 that is about 83.
                int minValue = AppUtils.dpToPxSystem(27.6F);

                // 四边都不短于最小边长才保留角点
                boolean bool = tr_temp.x - tl_temp.x < minValue || br_temp.x - bl_temp.x < minValue
                        || bl_temp.y - tl_temp.y < minValue ||
                        br_temp.y - tr_temp.y < minValue;
                if (!bool && cornersFound) {
                    cornerPoints.add(tl_temp);
                    cornerPoints.add(tr_temp);
                    cornerPoints.add(bl_temp);
                    cornerPoints.add(br_temp);

                }
            }
            documentCorners.release();
        }
        // Corners go from bitmap pixels to view pixels: x is divided by the bitmap height and
        // multiplied by bmpHeight, and y is divided by the bitmap width and multiplied by
        // bmpWidth. For a 720×1280 bitmap and a 1080×1920 view, (360,640) becomes (540,960), a
        // plain 1.5× scale, because both sizes share one aspect ratio.
        int imgWidth = bitmap.getHeight();
        int imgHeight = bitmap.getWidth();

        for (int i = 0; i < cornerPoints.size(); i++) {
            float x = (float) ((cornerPoints.get(i).x / 1.0) / imgWidth);
            float y = (float) ((cornerPoints.get(i).y / 1.0) / imgHeight);
            cornerPoints.set(i, new Point(bmpHeight * x, bmpWidth * y));
        }
    }


    /**
     * Duration in milliseconds of scanAnimator's 0-to-3 run after the first quad.
     */
    private static final long ANIM_TIME = 2000;

    /**
     * Restarts the shutter progress animation. It then either starts the document search (hint
     * text, manual-hint timer, an empty outline and the frame analyzer) or hides the hint and
     * stops the timer. Giving the outline an empty list clears any quad drawn before the search
     * was switched off.
     */
    public void updateScanHint() {
        mShutterProgressView.startProgressAnimation();
        if (autoTakePhoto) {
            int autoExposureEnableValue = app.config.Config.a;
            mTvHint.setText(R.string.searching_for_document);
            mTvHint.setVisibility(View.VISIBLE);
            startManualHintTimer();
            mRectLayerView.setSourceList(new ArrayList<Point>());
            mRectLayerView.setVisibility(View.VISIBLE);
            setupImageAnalyzer();
        } else {
            int autoExposureDisableValue = app.config.Config.a;
            mTvHint.setVisibility(View.GONE);
            if (manualHintAnimator != null)
                manualHintAnimator.cancel();
        }
    }

    /**
     * Attaches the frame analyzer only in document mode. In single-side, double-side, passport or
     * signature mode it does nothing, and it also does nothing before startCamera builds
     * imageAnalysis. The preview size is read once here and reused for every frame, so the view
     * must already be laid out for the sizes to be nonzero.
     */
    public final void setupImageAnalyzer() {
        int bitmapWidth = mPreviewView.getWidth();
        int bitmapHeight = mPreviewView.getHeight();
        if (imageAnalysis != null) {
            if (!singleSide && !passport && !doubleSide && !isSignature) {
                imageAnalysis.setAnalyzer(analysisExecutor, new ImageAnalysis.Analyzer() {
                    @Override
                    public void analyze(@NonNull ImageProxy image) {
                        try {
                            // For each frame: clear the contours, encode the YUV frame's crop area
                            // to a JPEG at quality 100, decode it and rotate by the frame's
                            // rotation so the bitmap is upright.
                            contours.clear();
                            try {
                                byte[] jpegImageData = ImageUtil.yuvImageToJpegByteArray(image, image.getCropRect(), 100);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(jpegImageData, 0, jpegImageData.length);
                                int rotationDegrees = image.getImageInfo().getRotationDegrees();
                                analyzedBitmap = AppUtils.rotateBitmap(bitmap, rotationDegrees);
                            } catch (ImageUtil.CodecFailedException e) {
                                e.printStackTrace();
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                            detectDocumentCorners(bitmapWidth, bitmapHeight, analyzedBitmap);
                            // With auto capture on, a valid quad updates the UI with a copy of the
                            // corners; otherwise the corners are cleared and
                            // TakePhotoStartRunnable runs on the UI thread.
                            // TakePhotoAnalyzeRunnable is posted for every frame either way.
                            if (autoTakePhoto) {
                                if (AppUtils.isValidQuad(cornerPoints)) {
                                    final List<Point> quadSnapshot = new ArrayList<>(cornerPoints);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mTvHint.setText(R.string.please_not_move);
                                            if (manualHintAnimator != null) {
                                                manualHintAnimator.cancel();
                                            }
                                            try {
                                                // This passes a copy of cornerPoints taken on the
                                                // analyzer thread, which clears and refills the
                                                // list on the next frame.
                                                mRectLayerView.setSourceList(quadSnapshot);
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                            // Only the first quad of a scan starts the 0-to-3
                                            // animation and the progress run; resetScanState sets
                                            // isFirstScan back to true.
                                            if (isFirstScan) {
                                                isFirstScan = false;
                                                if (scanAnimator != null && scanAnimator.isRunning()) {
                                                    scanAnimator.cancel();
                                                }
                                                scanAnimator = ValueAnimator.ofInt(0, 3);
                                                scanAnimator.setDuration(ANIM_TIME);
                                                scanAnimator.addUpdateListener(new CameraAnimatorListener(TakePhotoActivity.this));
                                                scanAnimator.start();
                                                mShutterProgressView.startProgressAnimation();
                                            }
                                        }
                                    });
                                } else {
                                    cornerPoints.clear();
                                    runOnUiThread(new TakePhotoStartRunnable(TakePhotoActivity.this));
                                }
                            } else {
                                runOnUiThread(new TakePhotoStartRunnable(TakePhotoActivity.this));
                            }
                            mRectLayerView.post(new TakePhotoAnalyzeRunnable(TakePhotoActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closing the frame lets CameraX deliver the next one under
                        // STRATEGY_KEEP_ONLY_LATEST. It sits after the catch, so a frame whose
                        // processing throws an Exception still releases its image.
                        image.close();
                    }
                });
            }
        }
    }

    /**
     * Any running timer is cancelled before a new one is made, so repeated calls restart the
     * six-second count instead of stacking listeners. The text changes only on the final value 3.
     */
    public final void startManualHintTimer() {
        if (manualHintAnimator != null && manualHintAnimator.isRunning()) {
            manualHintAnimator.cancel();
        }
        manualHintAnimator = ValueAnimator.ofInt(0, 3);
        manualHintAnimator.setDuration(6000);
        manualHintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((int) animation.getAnimatedValue() == 3) {
                    mTvHint.setText(R.string.please_scan_manually);
                }
            }
        });
        manualHintAnimator.start();
    }

    /**
     * Gets the camera provider asynchronously and does all building and binding on the main thread
     * once it is ready. The order matters: the capture and analysis use cases are built, the
     * analyzer is attached, earlier bindings are removed, and the three use cases are bound
     * together under one viewport before focus is requested and the preview surface is attached.
     * Any exception inside is printed and not rethrown.
     */
    public final void startCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

                    int screenAspectRatioWidth = mPreviewView.getWidth();
                    int screenAspectRatioHeight = mPreviewView.getHeight();
                    // The capture target height is the preview height minus AppUtils.dpToPxSystem(30.0F), and
                    // minus one more offset when the check below holds.
                    int screenAspectRatioHeight_1 = screenAspectRatioHeight - AppUtils.dpToPxSystem(30.0F);
                    if (com.gyf.immersionbar.ImmersionBar.hasNavigationBar(TakePhotoActivity.this)) {
                        screenAspectRatioHeight_1 = screenAspectRatioHeight_1 - com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(TakePhotoActivity.this);
                    }
                    // For example, a 1080×2200 preview at density 3 (30 dp as 90 px) with a
                    // 126-pixel navigation bar asks for 1080×1984.
                    Size size = new Size(screenAspectRatioWidth, screenAspectRatioHeight_1);

                    int rotation = mPreviewView.getDisplay().getRotation();

                    imageCapture = new ImageCapture.Builder()
                            .setTargetRotation(rotation)
                            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                            .setTargetResolution(size)
                            .build();

                    // Created once and reused when each resume rebinds the camera.
                    if (analysisExecutor == null) {
                        analysisExecutor = Executors.newSingleThreadExecutor();
                    }
                    // Only the newest frame is kept while the analyzer is busy, so slow OpenCV
                    // work drops frames instead of queueing them.
                    imageAnalysis = new ImageAnalysis.Builder()
                            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build();

                    setupImageAnalyzer();
                    cameraProvider.unbindAll();
                    String message = "run: ===缩放==>" + mPreviewView.getScaleType();

                    // The ratio is passed as height:width with FILL_CENTER in the place of the
                    // rotation (its value is ROTATION_90), which turns it to the preview's
                    // width:height. Inside the UseCaseGroup it gives preview, analysis and capture
                    // the same crop, and that crop is what getCropRect returns in the analyzer.
                    ViewPort viewPort = new ViewPort.Builder(new Rational(
                            screenAspectRatioHeight,
                            screenAspectRatioWidth), ViewPort.FILL_CENTER)
                            .build();
                    useCaseGroup = new UseCaseGroup.Builder()
                            .addUseCase(preview)
                            .addUseCase(imageAnalysis)
                            .addUseCase(imageCapture)
                            .setViewPort(viewPort)
                            .build();
                    camera = cameraProvider.bindToLifecycle(TakePhotoActivity.this, cameraSelector, useCaseGroup);
                    cameraControl = camera.getCameraControl();
                    // 对画面中心点自动对焦
                    MeteringPoint point = new SurfaceOrientedMeteringPointFactory(screenAspectRatioWidth, screenAspectRatioHeight)
                            .createPoint(screenAspectRatioWidth / 2, screenAspectRatioHeight / 2);
                    // Autofocus at the view centre is cancelled automatically after 3 s. The
                    // listener cancels it as soon as focus succeeds, and a failed or interrupted
                    // result is ignored.
                    FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
                            .setAutoCancelDuration(3, TimeUnit.SECONDS)
                            .build();
                    ListenableFuture<FocusMeteringResult> future = cameraControl.startFocusAndMetering(action);
                    future.addListener(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FocusMeteringResult result = future.get();
                                if (result.isFocusSuccessful()) {
                                    cameraControl.cancelFocusAndMetering();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, ContextCompat.getMainExecutor(TakePhotoActivity.this));

                    preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Called by the QR scanner with a decoded result. The scanner's analysis is turned off first,
     * so no new result is taken while the dialog is open. The single reused ScanResultDialog then
     * shows the text, with listeners for its buttons and its dismissal.
     */
    @Override
    public boolean onScanResultCallback(com.google.zxing.Result result) {
        int disableCameraValue = app.config.Config.a;
        ((DefaultCameraScan) cameraController).setAnalyzeImage(false);
        if (scanResultDialog == null) {
            scanResultDialog = new ScanResultDialog(this);
        }
        scanResultDialog.showResult(result.getText());
        scanResultDialog.listener = new TakePhotoScanResultListener(this);
        scanResultDialog.dialog.dismissListener = new PreviewDismissListener(this);
        // The loading task is posted, 500 ms later, only for non-empty content; otherwise
        // analysis goes on.
        if (!result.getText().isEmpty()) {
            ivScan.postDelayed(new LoadingDialogTask(this), 500);
        } else {
            ((DefaultCameraScan) cameraController).setAnalyzeImage(true);
        }
        return true;
    }

    /**
     * 跳转裁剪页
     */
    public final void openCropPage() {
        // Sends every collected page and the preview size to the crop screen under request 4099.
        // In ID card mode it adds one extra naming the side type. flashOn is cleared, and onPause
        // refreshes the icon from it.
        Intent intent = new Intent(this, PhotoCropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) imageBeans);
        bundle.putInt("takePhotoWidth", mPreviewView.getWidth());
        bundle.putInt("takePhotoHeight", mPreviewView.getHeight());
        intent.putExtra("isAddPage", isAddPage);

        if (app.card.CardTypeUtils.isType(cardMode, 2)) {
            if (app.card.CardTypeUtils.isType(sideType, 1)) {
                intent.putExtra("singleSide", true);
            } else if (app.card.CardTypeUtils.isType(sideType, 2)) {
                intent.putExtra("doubleSide", true);
            } else if (app.card.CardTypeUtils.isType(sideType, 3)) {
                intent.putExtra("passport", true);
            }
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 4099);
        flashOn = false;
    }

    /**
     * Dispatches on request code: 4098 for the album, 4099 for the crop screen, 34080, and 1025
     * together with pendingAction, each paired with result codes set by those screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Album pages are appended to the session. The carousel is narrowed to documents, the
        // newest page becomes the thumbnail, and capture switches to multiple with the
        // single/multiple toggle hidden.
        if (requestCode == 4098 && resultCode == 8195) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            titles.clear();
            titles.add(getString(R.string.docs));
            locateAdapter.notifyDataSetChanged();
            ArrayList<ProjectBean.ImageBean> parcelableArrayList = bundle.getParcelableArrayList("data");
            imageBeans.addAll(parcelableArrayList);
            if (imageBeans.size() >= 2) {
                multiple = true;
            }
            Bitmap result = AppUtils.loadBitmap(this, imageBeans
                    .get(imageBeans.size() - 1).getSourceImagePath());
            mIvPhoto.setImageBitmap(result);
            updatePhotoCount();
            ivBack.setImageResource(R.drawable.icon_take_photo_back);
            multiple = true;
            llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
        } else if (requestCode == 4098 && resultCode == 22833) {
            if (isReShot) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<Parcelable> reSelectPathList = bundle.getParcelableArrayList("reSelectPathList");
                    Intent intent = new Intent();
                    Bundle bundle_1 = new Bundle();
                    bundle_1.putParcelableArrayList("reShotPathList", reSelectPathList);
                    intent.putExtras(bundle_1);
                    setResult(34369, intent);
                    finish();
                }
            }
        } else if (requestCode == 4099 && resultCode == 26505) {
            Bundle bundle = data.getExtras();
            ArrayList<ProjectBean.ImageBean> hashMap = bundle.getParcelableArrayList("addPageData");
            Intent intent = new Intent();
            Bundle bundle_1 = new Bundle();
            bundle_1.putParcelableArrayList("addPageData", hashMap);
            intent.putExtras(bundle_1);
            setResult(39030, intent);
            finish();
        } else if (requestCode == 4098 && resultCode == 26505) {
            Bundle bundle = data.getExtras();
            ArrayList<ProjectBean.ImageBean> hashMap = bundle.getParcelableArrayList("addPageData");
            Intent intent = new Intent();
            Bundle bundle_1 = new Bundle();
            bundle_1.putParcelableArrayList("addPageData", hashMap);
            intent.putExtras(bundle_1);
            setResult(39030, intent);
            finish();
        } else if (requestCode == 34080 && resultCode == 34082) {
            Bundle bundle = data.getExtras();
            ArrayList<ProjectBean.ImageBean> hashMap = bundle.getParcelableArrayList("signatureData");
            Intent intent = new Intent();
            Bundle bundle_1 = new Bundle();
            bundle_1.putParcelableArrayList("signatureData", hashMap);
            intent.putExtras(bundle_1);
            setResult(34083, intent);
            finish();
        } else if (requestCode == 4098 && resultCode == 34071) {
            Bundle bundle = data.getExtras();
            ArrayList<ProjectBean.ImageBean> hashMap = bundle.getParcelableArrayList("signatureData");
            Intent intent = new Intent();
            Bundle bundle_1 = new Bundle();
            bundle_1.putParcelableArrayList("signatureData", hashMap);
            intent.putExtras(bundle_1);
            setResult(34083, intent);
            finish();
        } else if (requestCode == 4099) {
            /*返回裁剪页面*/
            if (resultCode == 8196) {/*清空item*/
                // 8196 empties the session. Outside add-page mode it restores every side option
                // and the three-title carousel, detaching and reattaching the adapter around
                // setInitPos to select the entry for the current card mode.
                imageBeans.clear();
                mClPhoto.setVisibility(View.INVISIBLE);
                if (!isAddPage) {
                    llSingleSide.setVisibility(View.VISIBLE);
                    llPassport.setVisibility(View.VISIBLE);
                    llDoubleSide.setVisibility(View.VISIBLE);
                    setupTitles();
                    switch (app.card.CardTypeUtils.ordinal(cardMode)) {
                        case 0:
                            rvAutoLocate.setAdapter(null);
                            rvAutoLocate.setInitPos(0);
                            rvAutoLocate.setAdapter(locateAdapter);
                            break;
                        case 1:
                            rvAutoLocate.setAdapter(null);
                            rvAutoLocate.setInitPos(1);
                            rvAutoLocate.setAdapter(locateAdapter);
                            // In ID mode the frame is restored for double side (front-page notice)
                            // or passport; single side keeps the current frame.
                            if (!app.card.CardTypeUtils.isType(sideType, 1)) {
                                if (app.card.CardTypeUtils.isType(sideType, 2)) {
                                    //双面
                                    showIdCardNotice(R.string.front_page);
                                } else if (app.card.CardTypeUtils.isType(sideType, 3)) {
                                    //护照
                                    showPassportFrame();
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    locateAdapter.notifyDataSetChanged();
                }

            } else if (resultCode == 8198) {
                // 8198 continues shooting: when pages exist it saves and switches to multiple,
                // hides the toggle and shows the newest page.
                if (imageBeans.isEmpty()) {
                    return;
                }
                SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
                editor.putBoolean("multiple", true);
                editor.commit();
                multiple = true;
                tvMultiplePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                tvSinglePhoto.setBackgroundResource(0);
                llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
                ivBack.setImageResource(R.drawable.icon_take_photo_back);
                Bitmap result = AppUtils.loadBitmap(this, imageBeans
                        .get(imageBeans.size() - 1).getSourceImagePath());
                mIvPhoto.setImageBitmap(result);
                updatePhotoCount();
            } else if (resultCode == 8197) {/*拍摄页面的缩略图会更新*/
                // 8197 replaces the session with the crop screen's deleteImageData list and shows
                // its last page. The final setText writes the plain count, so 120 pages show as
                // 120 rather than 99+.
                imageBeans.clear();
                Bundle bundle = data.getExtras();
                ArrayList<ProjectBean.ImageBean> imageBean = bundle.getParcelableArrayList("deleteImageData");
                imageBeans.addAll(imageBean);
                updatePhotoCount();
                Bitmap result = AppUtils.loadBitmap(this, imageBeans
                        .get(imageBeans.size() - 1).getSourceImagePath());
                mIvPhoto.setImageBitmap(result);
                mTvPhotoCount.setText("" + imageBeans.size());
            }
        } else if (requestCode == 1025) {
            // pendingAction 0 goes on to setupGuide only if the camera permission is now held, and
            // leaves through onBackPressed otherwise; 1 opens the album.
            if (pendingAction == 0) {
                if (app.permission.PermissionUtils.hasPermissions(this, "android.permission.CAMERA")) {
                    setupGuide();
                } else {
                    onBackPressed();
                }
            } else if (pendingAction == 1) {
                openAlbum();
            }
        }
    }


    /**
     * Shows the thumbnail and count when pages exist, except in ID double-side mode (cardMode not
     * 1 and sideType 2), where the thumbnail's visibility is left unchanged. The text caps at 99+:
     * 100 pages read 99+ and 99 read 99. With no pages both views are hidden and the old text
     * stays.
     */
    public final void updatePhotoCount() {
        //判断图片数量
        if (imageBeans != null && imageBeans.size() > 0) {
            if (!app.card.CardTypeUtils.isType(cardMode, 1)) {
                if (app.card.CardTypeUtils.isType(sideType, 2)) {

                } else {
                    mClPhoto.setVisibility(View.VISIBLE);
                }
            } else {
                mClPhoto.setVisibility(View.VISIBLE);
            }
            mTvPhotoCount.setVisibility(View.VISIBLE);
        } else {
            mClPhoto.setVisibility(View.INVISIBLE);
            mTvPhotoCount.setVisibility(View.GONE);
        }
        if (imageBeans != null && imageBeans.size() > 99) {
            mTvPhotoCount.setText("99+");
        } else if (imageBeans != null && imageBeans.size() >= 1) {
            mTvPhotoCount.setText("" + imageBeans.size());
        }
    }

    /**
     * Syncs the three toolbar icons with flashOn, gridOn and autoTakePhoto; it must be called
     * after any of them changes, since changing a flag does not update its icon.
     */
    public final void refreshToggleIcons() {
        if (flashOn) {
            mIvFlashLight.setImageResource(R.drawable.icon_flashlight_checked);
        } else {
            mIvFlashLight.setImageResource(R.drawable.icon_flashlight);
        }
        if (gridOn) {
            mIvGrid.setImageResource(R.drawable.icon_gridding_checked);
        } else {
            mIvGrid.setImageResource(R.drawable.icon_gridding);
        }
        if (autoTakePhoto) {
            mIvAutoTakePhoto.setImageResource(R.drawable.icon_aidc_checked);
        } else {
            mIvAutoTakePhoto.setImageResource(R.drawable.icon_aidc);
        }
    }

    /**
     * 跳转相册
     */
    public final void openAlbum() {
        // Signature and re-shoot always pick one image; add page and the default flow pass the
        // current multiple setting, and add page is also flagged. Results return under request
        // 4098.
        Intent intent = new Intent(this, AlbumActivity.class);
        if (isSignature) {
            intent.putExtra("isSignature", true);
            intent.putExtra("isMultiple", false);
        } else {
            if (isReShot) {
                intent.putExtra("isReShot", isReShot);
                intent.putExtra("isMultiple", false);
            } else {
                if (isAddPage) {
                    intent.putExtra("isAddPage", isAddPage);
                    intent.putExtra("isMultiple", multiple);
                } else {
                    intent.putExtra("isMultiple", multiple);
                }
            }
        }
        startActivityForResult(intent, 4098);
        flashOn = false;
    }

    /**
     * Runs when quitting is confirmed in the quit dialog, and drops the session pages. In add-page
     * mode the launch mode is rebuilt from the intent. Otherwise the screen returns to document
     * mode with single side selected, the three-title carousel at position 0 and the default ID
     * frame.
     */
    @Override
    public void onConfirm() {
        mClPhoto.setVisibility(View.INVISIBLE);
        imageBeans.clear();
        if (isAddPage) {
            setupFromIntent();
        } else {
            tvNextStep.setVisibility(View.INVISIBLE);
            llSingleSide.setVisibility(View.VISIBLE);
            llDoubleSide.setVisibility(View.VISIBLE);
            llPassport.setVisibility(View.VISIBLE);
            resetViews();
            cardMode = 1;
            sideType = 1;
            selectSideOptions(true, false, false);
            setupTitles();
            rvAutoLocate.setAdapter(null);
            rvAutoLocate.setInitPos(0);
            rvAutoLocate.setAdapter(locateAdapter);
            IDCardAndPassportViewBean data1 = new IDCardAndPassportViewBean();
            data1.setHorizontalSpace(15);
            data1.setShowMiddleLine(false);
            data1.setRadius(16);
            data1.setViewHeight(220);
            trvPhoto.setData(data1);
            imageBeans.clear();
            ivBack.setImageResource(R.drawable.icon_back_white);
            llTakePhotoSingleOrMultiple.setVisibility(View.VISIBLE);
            mClPhoto.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the document-mode controls and reloads multiple and autoTakePhoto from preferences.
     * The hint visibility is set before autoTakePhoto is read again, so it reflects the value in
     * memory on entry. The method then attaches the analyzer again if the camera is built, starts
     * a pending camera, clears isCapturing and stops the capture animation.
     */
    public final void resetViews() {
        multiple = AppUtils.getPrefBoolean(this, "multiple", false);

        mTvHint.setVisibility(autoTakePhoto ? View.VISIBLE : View.INVISIBLE);
        mIvGrid.setVisibility(View.VISIBLE);
        mIvAutoTakePhoto.setVisibility(View.VISIBLE);
        ivSelectAlbum.setVisibility(View.VISIBLE);
        mIvTakePhoto.setVisibility(View.VISIBLE);
        mRectLayerView.setSourceList(new ArrayList<Point>());
        mRectLayerView.setVisibility(View.VISIBLE);
        mShutterProgressView.setVisibility(View.VISIBLE);
        llTakePhotoSingleOrMultiple.setVisibility(View.VISIBLE);
        clScan.setVisibility(View.GONE);
        llIdScanChoose.setVisibility(View.GONE);
        trvPhoto.setVisibility(View.GONE);
        tvQRDesc.setVisibility(View.GONE);
        rlDialog.setVisibility(View.GONE);
        autoTakePhoto = AppUtils.getPrefBoolean(this, "autoTakePhoto", false);
        if (imageAnalysis != null) {
            setupImageAnalyzer();
        }
        if (cameraPending) {
            if (cameraProvider != null) {
                cameraPending = false;
                startCamera();
            }
        }
        isCapturing = false;
        if (animatorSet != null) animatorSet.cancel();
    }

    /**
     * Returns the scan to its state before the first quad. If a quad had been seen, the searching
     * text and the manual-hint timer come back; the scan animation and the shutter progress
     * animation stop, and progress is refilled to 100.
     */
    public final void resetScanState() {
        if (!isFirstScan) {
            mTvHint.setText(R.string.searching_for_document);
            startManualHintTimer();
        }
        isFirstScan = true;
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        ObjectAnimator progressAnimator = mShutterProgressView.progressAnimator;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        mShutterProgressView.setProgress(100);
    }


    /**
     * Cancel in the quit dialog keeps the session unchanged.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void initData() {

    }

    /**
     * Builds a ConfirmDialog with quit and cancel labels and this activity as its callback, so
     * onConfirm or onCancel receives the answer.
     */
    public final void showQuitDialog() {
        String buttonText1 = getResources().getString(R.string.quit);
        String buttonText2 = getResources().getString(R.string.cancel);
        ConfirmDialog confirmDialog = new ConfirmDialog(this, buttonText1, buttonText2);
        confirmDialog.callback = this;
        confirmDialog.setMessage(getResources().getString(R.string.confirm_to_quit));
    }

    /**
     * EventBus handler run on the main thread: a map whose TakePhotoActivity entry equals close
     * finishes this screen, and any other map is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("TakePhotoActivity")) {
            if (map.get("TakePhotoActivity").equals("close")) {
                finish();
            }
        }
    }

    /**
     * eventBus，必须是public
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(ProjectBean.ImageBean bean) {

        // An edited page replaces the session entry at its cropIndex when that index is in range,
        // and the thumbnail is reloaded when the index is the last one. With 3 pages, cropIndex 2
        // replaces the entry and refreshes the thumbnail, while cropIndex 3 changes nothing.
        if (imageBeans != null && imageBeans.size() > (bean.getCropIndex())) {
            imageBeans.set(bean.getCropIndex(), bean);
        }
        if (imageBeans != null &&
                (bean.getCropIndex() == imageBeans.size() - 1)) {
            Bitmap bm = AppUtils.loadBitmap(this, bean.getSourceImagePath());
            mIvPhoto.setImageBitmap(bm);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    /**
     * Shuts down both executors, which lets queued work finish but accepts no new tasks, releases
     * the QR scanner and removes the EventBus registration made in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
        }
        if (captureExecutor != null) {
            captureExecutor.shutdown();
        }
        if (cameraController != null) {
            ((DefaultCameraScan) cameraController).release();
        }
        EventBus.getDefault().unregister(TakePhotoActivity.this);
    }

    /**
     * The back key follows the same rule as the back icon and is always consumed, so the default
     * back handling never runs for it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!imageBeans.isEmpty()) {
                showQuitDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On each resume OpenCV is bound if needed, the scan state and capture flag are reset, and
     * startCamera rebuilds and rebinds the camera when CardTypeUtils accepts cardMode as 1 or 2.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.isOpenCvLoaded()) {
            AppUtils.bindOpenCvEngine("4.5.1", TakePhotoActivity.this, navigationHelper);
        } else {
            navigationHelper.onManagerConnected(0);
        }
        resetScanState();
        isCapturing = false;
        if (app.card.CardTypeUtils.isType(cardMode, 1) || app.card.CardTypeUtils.isType(cardMode, 2)) {
            startCamera();
        }
    }

    /**
     * Clears flashOn and the scan state, dismisses any open QR result and refreshes the icons, so
     * the flash icon shows off.
     */
    @Override
    public void onPause() {
        super.onPause();
        flashOn = false;

        resetScanState();
        if (scanResultDialog != null) {
            scanResultDialog.dialog.dismiss();
        }
        refreshToggleIcons();
    }

    /**
     * The guide shows only while its preference is true; the preference defaults to true and is
     * saved false on first display, and auto capture stays off until the guide is tapped. Both
     * Lottie views share one text delegate and one font provider. The preview also gets its touch
     * listener here.
     */
    public final void setupGuide() {
        AppUtils.prepare(this);
        AppUtils.prepare(this);
        AppUtils.prepare(this);

        if (AppUtils.getPrefBoolean(this, "save_is_show_take_photo_guide", true)) {
            autoTakePhoto = false;
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(TakePhotoActivity.this);
            editor.putBoolean("save_is_show_take_photo_guide", false);
            editor.commit();
            mClGuid.setVisibility(View.VISIBLE);
            TapTextDelegate delegate = new TapTextDelegate(mLottieAnimationView,
                    getString(R.string.tap_to_scan), getString(R.string.take_picture_and_export_to_pdf));
            mLottieAnimationTap.setTextDelegate(delegate);
            mLottieAnimationPicture.setTextDelegate(delegate);

            UbuntuFontProvider fontProvider = new UbuntuFontProvider(this);
            mLottieAnimationTap.setFontAssetDelegate(fontProvider);
            mLottieAnimationPicture.setFontAssetDelegate(fontProvider);

            mLottieAnimationView.setImageAssetsFolder("take_photo");
        } else {
            mClGuid.setVisibility(View.GONE);
        }

        // 等预览控件布局完成后再启动相机
        mPreviewView.post(new Runnable() {
            @Override
            public void run() {
                int value = TakePhotoActivity.defaultValue;
                startCamera();
            }
        });
        mPreviewView.setOnTouchListener(new TakePhotoTouchListener(this));
    }

    /**
     * Shows the intro dialog and fills it by the ordinal CardTypeUtils returns for side. Values 0,
     * 1 and 2 set the single-side, double-side and passport text and image, and any other value
     * leaves the previous content.
     */
    public final void showTryNowDialog(int side) {
        rlDialog.setVisibility(View.VISIBLE);
        switch (app.card.CardTypeUtils.ordinal(side)) {
            case 0:
                tvTryNowDesc.setText(getString(R.string.try_now_single_desc));
                tvTryNowIntroduction.setText(getString(R.string.try_now_single_introduction));
                ivTryNowImage.setImageResource(R.drawable.img_single_side);
                break;
            case 1:
                tvTryNowDesc.setText(getString(R.string.try_now_double_desc));
                tvTryNowIntroduction.setText(getString(R.string.try_now_double_introduction));
                ivTryNowImage.setImageResource(R.drawable.img_double_side);
                break;
            case 2:
                tvTryNowDesc.setText(getString(R.string.try_now_passport_desc));
                tvTryNowIntroduction.setText(getString(R.string.try_now_passport_introduction));
                ivTryNowImage.setImageResource(R.drawable.img_passport);

                break;
            default:
                break;
        }
    }
}
