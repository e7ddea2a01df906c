/*
 * Runs a camera capture screen that collects pages for documents, ID cards and passports, and can
 * also take a single photo for a signature. init reads intent extras to choose a mode (signature,
 * re-shot, add, add-page or plain). It then builds the mode carousel, wires the zoom slider, the
 * throttled shutter and the camera permission request, and creates the capture preview once the
 * guide check has run. Captured or album-picked images collect in imageBeans, and the photo count
 * and last thumbnail are drawn from that list. openAlbum (request 4098) and openCropActivity
 * (request 4099) start child screens, and onActivityResult either merges their data back or
 * forwards it with setResult and finishes. Many methods share flags such as scanType, cardSide,
 * multipleMode and autoTakePhotoOn, so changing one affects several screens of state.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.camera.core.ZoomState;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.card.CardTypeUtils;
import app.support.CastUtils;
import com.google.zxing.Result;
import app.image.filter.AppUtils;
import app.permission.PermissionUtils;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.CameraScan;
import app.config.Config;
import lib.support.app.base.tracker.ActivityTracker;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;

import j.a.ActivityCallback;
import j.c.CameraHolder;
import j.c.DetectCountdownTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;

import app.listeners.AnimationDismissListener;
import app.listeners.AutoLocateItemClickListener;
import app.listeners.CameraModeListener;
import app.listeners.CameraPermissionDialogListener;
import app.listeners.CameraPermissionListener;
import app.listeners.NewTakePhotoScanResultListener;
import app.listeners.NewTakePhotoTouchListener;
import app.listeners.PassportClickTask;
import app.listeners.ShowDialogRunnable;
import app.listeners.SingleSideClickRunnable;
import app.listeners.TakePhotoDialogConsumer;
import app.listeners.TakePhotoStoragePermissionHandler;
import app.listeners.ZoomScaleListener2;
import app.side.PageSide;
import app.dialog.ConfirmDialog;
import app.dialog.anim.AnimatedDialogHolder;
import app.signature.view.TapTextDelegate;
import app.signature.view.UbuntuBoldFontProvider;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.AutoLocateAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.IDCardAndPassportViewBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.ScanResultDialog;
import pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView;
import pdf.scanner.pdf.reader.image.scan.views.RectLayerView;
import pdf.scanner.pdf.reader.image.scan.views.ShutterProgressView;
import pdf.scanner.pdf.reader.image.scan.views.TakePhotoGridView;
import pdf.scanner.pdf.reader.image.scan.views.TakePhotoMaskView;
import pdf.scanner.pdf.reader.image.scan.views.TakeRectangleView;
import pdf.scanner.pdf.reader.image.scan.views.VerticalSeekBar;

public class NewTakePhotoActivity extends BaseActivity implements ConfirmDialog.ConfirmCancelCallback, LifecycleOwner, CameraScan.OnScanResultCallback, ActivityCallback {

    public static final int defaultCode = 0;
    /**
     * State 0 is swallowed here. init calls onManagerConnected(0) when OpenCV is already loaded, so on that path
     * the superclass handling never runs; only a non-zero state from the async bind reaches it.
     */
    public final BaseLoaderCallback stateCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int i) {
            // Only non-zero states are passed on to the default handling
            if (i != 0) {
                super.onManagerConnected(i);
            }
        }
    };

    /**
     * Cleared at the start of every takePicture call, before the shutter fires.
     */
    public final List<Point> listeners = new ArrayList<>();
    /**
     * Backing list shared by reference with the AutoLocateAdapter instances built below. It is
     * edited in place, so every change must be followed by notifyDataSetChanged or by a new
     * adapter. setupSideSelection leaves it with one entry, while refreshTitles fills positions 0,
     * 1 and 2 with docs, id_card and qr_code; setInitPos(0) and setInitPos(1) rely on that order.
     */
    public final List<String> locateTitles = new ArrayList<>();
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_scan)
    public ImageView ivScan;
    @BindView(R.id.cl_title)
    public ConstraintLayout clTitle;
    @BindView(R.id.vsb_camera)
    public VerticalSeekBar vsbCamera;
    @BindView(R.id.rv_auto_locate)
    public AutoLocateHorizontalView rvAutoLocate;
    @BindView(R.id.iv_flashlight)
    public ImageView mIvFlashLight;
    @BindView(R.id.iv_grid)
    public ImageView mIvGrid;
    @BindView(R.id.iv_auto_take_photo)
    public ImageView mIvAutoTakePhoto;
    @BindView(R.id.iv_select_album)
    public ImageView ivSelectAlbum;
    @BindView(R.id.iv_take_photo)
    public ImageView mIvTakePhoto;
    @BindView(R.id.preview_view)
    public PreviewView mPreviewView;
    @BindView(R.id.view_lat_btn)
    public View mViewLatBtn;
    @BindView(R.id.camera_control)
    public ConstraintLayout mClBottom;
    @BindView(R.id.tv_single_photo)
    public TextView tvSinglePhoto;
    @BindView(R.id.tv_multiple_photo)
    public TextView tvMultiplePhoto;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.tv_photo_count)
    public TextView mTvPhotoCount;
    @BindView(R.id.cl_photo)
    public ConstraintLayout mClPhoto;
    @BindView(R.id.ll_take_photo_single_or_multiple)
    public LinearLayout llTakePhotoSingleOrMultiple;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.rect_layer_view)
    public RectLayerView mRectLayerView;
    @BindView(R.id.take_photo_mask_view)
    public TakePhotoMaskView mSignatureMasView;
    @BindView(R.id.cl_take_photo_anim_border)
    public ConstraintLayout mClTakePhotoAnimBorder;
    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.cl_guid)
    public ConstraintLayout mClGuid;
    @BindView(R.id.cl_image)
    public ConstraintLayout mClImage;
    @BindView(R.id.cl_take_photo_flash)
    public ConstraintLayout mClTakePhotoFlash;
    @BindView(R.id.cl_scan)
    public ConstraintLayout clScan;
    @BindView(R.id.ll_id_scan_choose)
    public LinearLayout llIdScanChoose;
    @BindView(R.id.trv_photo)
    public TakeRectangleView trvPhoto;
    @BindView(R.id.tv_q_r_desc)
    public TextView tvQRDesc;
    @BindView(R.id.take_photo_grid_view)
    public TakePhotoGridView mTakePhotoGridView;
    @BindView(R.id.fl_content)
    public FrameLayout flContent;
    @BindView(R.id.iv_double_side)
    public ImageView ivDoubleSide;
    @BindView(R.id.iv_single_side)
    public ImageView ivSingleSide;
    @BindView(R.id.iv_passport)
    public ImageView ivPassport;
    @BindView(R.id.tv_double_side)
    public TextView tvDoubleSide;
    @BindView(R.id.tv_single_side)
    public TextView tvSingleSide;
    @BindView(R.id.tv_passport)
    public TextView tvPassport;
    @BindView(R.id.rl_dialog)
    public RelativeLayout rlDialog;
    @BindView(R.id.tv_try_now_desc)
    public TextView tvTryNowDesc;
    @BindView(R.id.tv_try_now_introduction)
    public TextView tvTryNowIntroduction;
    @BindView(R.id.iv_try_now_image)
    public ImageView ivTryNowImage;
    @BindView(R.id.ll_single_side)
    public LinearLayout llSingleSide;
    @BindView(R.id.ll_double_side)
    public LinearLayout llDoubleSide;
    @BindView(R.id.ll_passport)
    public LinearLayout llPassport;
    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;
    @BindView(R.id.shutter_progress_view)
    public ShutterProgressView mShutterProgressView;
    /**
     * The factor 10 matches the slider conversion used in init and onClick: slider progress is the
     * zoom ratio times ten, so progress 25 stands for a ratio of 2.5.
     */
    public float seekBarScale = 10.0F;
    public AutoLocateAdapter locateAdapter;
    /**
     * Stays null until createCameraView runs, which showGuide posts to the preview. takePicture,
     * the auto-detect branch of refreshAutoDetect and the flashlight toggle all dereference it, so
     * they need that step to have happened.
     */
    public CameraHolder documentView = null;
    public AnimatorSet autoAnimatorSet;
    public boolean signatureMode = false;
    public Bitmap cropBitmap;
    /**
     * While false, the next resetScanState call restarts the hint animation with the "searching"
     * text before setting this back to true.
     */
    public boolean readyToScan = true;
    public Bitmap takePhotoBitmap;
    /**
     * Pages of the current batch. A non-empty list makes the back key and back icon ask for
     * confirmation instead of finishing, and it is what openCropActivity sends on.
     */
    public List<ProjectBean.ImageBean> imageBeans;
    public ScaleGestureDetector scaleDetector;
    public boolean flashOn = false;
    public boolean gridOn = false;
    public boolean autoTakePhotoOn = false;
    public boolean jumpToIdCard = false;
    public boolean singleSideMode = false;
    public boolean doubleSideMode = false;
    public boolean passportMode = false;
    public boolean multipleMode = false;
    /**
     * Snapshot of autoTakePhotoOn taken near the end of init. showGuide forces auto capture off
     * while the guide is shown, and tapping the guide (cl_guid) restores the flag from this
     * snapshot.
     */
    public boolean autoTakePhotoSaved = false;
    /**
     * One-shot request consumed by resetViews: when set, resetViews clears it and rebuilds the
     * capture view.
     */
    public boolean pendingAutoStart = false;
    public PermissionRequiredDialog permissionDialog;
    /**
     * 1 means document scanning and 2 means ID card or passport scanning; setupSideSelection picks
     * 2 whenever any of the three side extras is present. Only in mode 1 is the quadrilateral
     * overlay on the capture view made visible.
     */
    public int scanType = 1;
    /**
     * Card layout chosen by the side buttons in onClick: 1 for single side, 2 for double side, 3
     * for passport. openCropActivity, updatePhotoCount and the crop-result branch read it.
     */
    public int cardSide = 1;
    public List<MatOfPoint> rectangles = new ArrayList<>();
    public float zoomRatio = 1f;
    public CameraScan cameraPresenter;
    public boolean reShotMode;
    public boolean addMode;
    public boolean addPageMode;
    public ValueAnimator hintAnimator;
    public String savedPath;
    public ScanResultDialog scanResultDialog;
    /**
     * Read when request 1025 returns. 0 re-checks the camera permission and either shows the guide
     * or goes back; 1 opens the album; -1, the initial value, does neither.
     */
    public int pendingAction = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_photo_new;
    }

    /**
     * Static helper that builds the permission dialog lazily on first use and then reuses it. The
     * message text and the CameraPermissionDialogListener are replaced on every call, just before
     * the dialog is shown.
     */
    public static void showPermissionDialog(NewTakePhotoActivity activity, String message) {
        if (activity.permissionDialog == null) {
            activity.permissionDialog = new PermissionRequiredDialog(activity);
        }
        activity.permissionDialog.tvPermissionDialog.setText(message);
        PermissionRequiredDialog permissionRequiredDialog = activity.permissionDialog;
        permissionRequiredDialog.listener = new CameraPermissionDialogListener(activity);
        permissionRequiredDialog.dialog.show();
    }


    /**
     * Returns the screen to the document-mode layout: capture controls, rect layer, shutter
     * progress and the single/multiple toggle are shown, and the ID-card, QR and try-now views are
     * hidden. multipleMode is reloaded from the "multiple" preference first.
     */
    public final void resetViews() {
        this.multipleMode = AppUtils.getPrefBoolean(this, "multiple", false);
        // This uses the flag as it stood on entry; the preference is read into autoTakePhotoOn
        // only a few steps later.
        this.mTvHint.setVisibility(this.autoTakePhotoOn ? View.VISIBLE : View.INVISIBLE);
        this.mIvGrid.setVisibility(View.VISIBLE);
        this.mIvAutoTakePhoto.setVisibility(View.VISIBLE);
        this.ivSelectAlbum.setVisibility(View.VISIBLE);
        this.mIvTakePhoto.setVisibility(View.VISIBLE);
        // An empty source list clears any quadrilaterals still drawn from the last detection.
        this.mRectLayerView.setSourceList(new ArrayList<>());
        this.mRectLayerView.setVisibility(View.VISIBLE);
        this.mShutterProgressView.setVisibility(View.VISIBLE);
        this.llTakePhotoSingleOrMultiple.setVisibility(View.VISIBLE);
        this.clScan.setVisibility(View.GONE);
        this.llIdScanChoose.setVisibility(View.GONE);
        this.trvPhoto.setVisibility(View.GONE);
        this.tvQRDesc.setVisibility(View.GONE);
        this.rlDialog.setVisibility(View.GONE);
        this.autoTakePhotoOn = AppUtils.getPrefBoolean(this, "autoTakePhoto", false);
        if (this.pendingAutoStart) {
            this.pendingAutoStart = false;
            this.createCameraView();
        }
        if (this.documentView != null) {
            // The quadrilateral overlay is visible only in document mode (scanType 1).
            this.documentView.setDetectQuadrilateralVisible(this.scanType == 1);
        }
        if (this.autoAnimatorSet != null) {
            this.autoAnimatorSet.cancel();
        }
    }

    /**
     * Derives the scan mode from the singleSide, doubleSide and passport intent extras. With none
     * set, the carousel gets the single title docs and scanType is 1. With any set, scanType
     * becomes 2, the carousel gets the single title id_card and the ID layout is shown. Only
     * single-side mode sets cardSide here; double-side and passport take theirs from init or from
     * the side buttons.
     */
    public final void setupSideSelection() {
        this.singleSideMode = this.getIntent().getBooleanExtra("singleSide", false);
        this.doubleSideMode = this.getIntent().getBooleanExtra("doubleSide", false);
        this.passportMode = this.getIntent().getBooleanExtra("passport", false);
        if (!this.singleSideMode && !this.doubleSideMode && !this.passportMode) {
            this.scanType = 1;
            this.locateTitles.clear();
            this.locateTitles.add(this.getString(R.string.docs));
            this.locateAdapter = new AutoLocateAdapter(this, this.locateTitles);
            this.rvAutoLocate.setAdapter(this.locateAdapter);
        } else {
            this.scanType = 2;
            if (this.singleSideMode) {
                this.updateSideSelection(true, false, false);
                this.cardSide = 1;
                this.llDoubleSide.setVisibility(View.GONE);
                this.llPassport.setVisibility(View.GONE);
            }
            this.locateTitles.clear();
            this.locateTitles.add(this.getString(R.string.id_card));
            this.locateAdapter = new AutoLocateAdapter(this, this.locateTitles);
            this.rvAutoLocate.setAdapter(this.locateAdapter);
            this.showIdCardLayout();
        }
        if (this.singleSideMode) {
            // Delayed by 200 ms on the single-side button, so the runnable runs after the layout
            // changes above have been posted.
            this.llSingleSide.postDelayed(new SingleSideClickRunnable(this), 200L);
        }
    }

    /**
     * Draws the single-card frame (spacing 15, radius 16, height 220, no middle line) with a
     * notice from textRes. The single-side click and onConfirm build the same geometry, but
     * without a notice text.
     */
    public final void showIdCardNotice(int textRes) {
        IDCardAndPassportViewBean bean = new IDCardAndPassportViewBean();
        bean.setHorizontalSpace(15);
        bean.setShowMiddleLine(false);
        bean.setRadius(16);
        bean.setViewHeight(220);
        bean.setNoticeText(this.getString(textRes));
        this.trvPhoto.setData(bean);
    }

    /**
     * Passport frame: wider spacing 62, radius 10, height 335, with the middle line drawn and no
     * notice text.
     */
    public final void showDefaultFrame() {
        IDCardAndPassportViewBean bean = new IDCardAndPassportViewBean();
        bean.setHorizontalSpace(62);
        bean.setShowMiddleLine(true);
        bean.setRadius(10);
        bean.setViewHeight(335);
        this.trvPhoto.setData(bean);
    }

    /**
     * Only rewrites the shared list; callers either notify the adapter or reattach it afterwards.
     */
    public final void refreshTitles() {
        this.locateTitles.clear();
        this.locateTitles.add(this.getString(R.string.docs));
        this.locateTitles.add(this.getString(R.string.id_card));
        this.locateTitles.add(this.getString(R.string.qr_code));
    }

    /**
     * Extras depend on the first mode that matches: signature, then re-shot, then add-page, then
     * the default. Signature and re-shot force single selection; the other two pass multipleMode
     * on. Request code 4098 is the one onActivityResult matches for album results. Only the
     * flashOn flag is reset here; the flashlight icon changes on the next updateToolbarIcons call,
     * for example in onPause.
     */
    public final void openAlbum() {
        Intent intent = new Intent(this, AlbumActivity.class);
        if (this.signatureMode) {
            intent.putExtra("isSignature", true);
            intent.putExtra("isMultiple", false);
        } else if (this.reShotMode) {
            intent.putExtra("isReShot", this.reShotMode);
            intent.putExtra("isMultiple", false);
        } else if (this.addPageMode) {
            intent.putExtra("isAddPage", this.addPageMode);
            intent.putExtra("isMultiple", this.multipleMode);
        } else {
            intent.putExtra("isMultiple", this.multipleMode);
        }
        this.startActivityForResult(intent, 4098);
        this.flashOn = false;
    }

    /**
     * Requires documentView to be non-null: requireNonNull throws before the try block.
     * isCapturing is set before the shutter fires. The preview callback is removed and the preview
     * restarted right after takePicture is called. Any exception from these camera calls is
     * printed and not rethrown.
     */
    public final void takePicture() {
        this.listeners.clear();
        CameraHolder camera = this.documentView;
        Objects.requireNonNull(camera);
        try {
            camera.isCapturing = true;
            camera.camera.takePicture(camera.shutterCallback, null, camera.jpegCallback);
            camera.camera.setPreviewCallback(null);
            camera.restartPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the shutter progress animation every time. With auto capture on, it shows the
     * searching hint, clears old rectangles and arms the holder's detection countdown: 2000 ms in
     * 100 ms ticks, or 20 ticks. That branch needs documentView to exist. With auto capture off,
     * it hides the hint and cancels the hint animation.
     */
    public void refreshAutoDetect() {
        this.mShutterProgressView.startProgressAnimation();
        if (this.autoTakePhotoOn) {
            int level = Config.level;
            this.mTvHint.setText(R.string.searching_for_document);
            this.mTvHint.setVisibility(View.VISIBLE);
            this.startHintAnimation();
            this.mRectLayerView.setSourceList(new ArrayList<>());
            this.mRectLayerView.setVisibility(View.VISIBLE);
            CameraHolder holder = this.documentView;
            holder.detecting = true;
            holder.detectTimer = new DetectCountdownTimer(holder, 2000L, 100L, 5);
            holder.detectTimer.start();
            return;
        }
        int level = Config.level;
        this.mTvHint.setVisibility(View.GONE);
        if (this.hintAnimator != null) {
            this.hintAnimator.cancel();
        }
    }

    /**
     * Shows the lottie guide only while the save_is_show_take_photo_guide preference is still
     * true, which is its default. It writes false with commit, so the guide appears once, and
     * keeps auto capture off while the guide is up. Camera creation is posted to mPreviewView so
     * that it runs after the pending layout pass. The runnable then sets the quadrilateral
     * visibility again for the current scanType.
     */
    public final void showGuide() {
        AppUtils.clearFilter(this);
        AppUtils.clearFilter(this);
        AppUtils.clearFilter(this);
        if (AppUtils.getPrefBoolean(this, "save_is_show_take_photo_guide", true)) {
            this.autoTakePhotoOn = false;
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
            editor.putBoolean("save_is_show_take_photo_guide", false);
            editor.commit();
            this.mClGuid.setVisibility(View.VISIBLE);
            TapTextDelegate textDelegate = new TapTextDelegate(this.mLottieAnimationView, this.getString(R.string.tap_to_scan), this.getString(R.string.take_picture_and_export_to_pdf));
            this.mLottieAnimationView.setTextDelegate(textDelegate);
            UbuntuBoldFontProvider fontAssetDelegate = new UbuntuBoldFontProvider(this);
            this.mLottieAnimationView.setFontAssetDelegate(fontAssetDelegate);
            this.mLottieAnimationView.setImageAssetsFolder("take_photo");
        } else {
            this.mClGuid.setVisibility(View.GONE);
        }
        this.mPreviewView.post(new Runnable() {
            @Override
            public void run() {
                NewTakePhotoActivity.this.createCameraView();
                NewTakePhotoActivity.this.documentView.setDetectQuadrilateralVisible(NewTakePhotoActivity.this.scanType == 1);
            }
        });
        this.mPreviewView.setOnTouchListener(new NewTakePhotoTouchListener(this));
    }

    /**
     * Each flag picks the selected or unselected drawable and either blue or translucent white
     * text for one option. The callers shown pass exactly one true value.
     */
    public final void updateSideSelection(boolean single, boolean dbl, boolean passport) {
        this.ivSingleSide.setImageResource(single ? R.drawable.img_single_selected : R.drawable.img_single_unselected);
        this.ivDoubleSide.setImageResource(dbl ? R.drawable.img_double_selected : R.drawable.img_double_unselected);
        this.ivPassport.setImageResource(passport ? R.drawable.img_passport_selected : R.drawable.img_passport_unselected);
        this.tvSingleSide.setTextColor(single ? this.getResources().getColor(R.color.blue_5082) : this.getResources().getColor(R.color.white_trans40));
        this.tvDoubleSide.setTextColor(dbl ? this.getResources().getColor(R.color.blue_5082) : this.getResources().getColor(R.color.white_trans40));
        this.tvPassport.setTextColor(passport ? this.getResources().getColor(R.color.blue_5082) : this.getResources().getColor(R.color.white_trans40));
    }

    /**
     * Refreshes the three toolbar icons from the flags. No camera state is changed here.
     */
    public final void updateToolbarIcons() {
        if (this.flashOn) {
            this.mIvFlashLight.setImageResource(R.drawable.icon_flashlight_checked);
        } else {
            this.mIvFlashLight.setImageResource(R.drawable.icon_flashlight);
        }
        if (this.gridOn) {
            this.mIvGrid.setImageResource(R.drawable.icon_gridding_checked);
        } else {
            this.mIvGrid.setImageResource(R.drawable.icon_gridding);
        }
        if (this.autoTakePhotoOn) {
            this.mIvAutoTakePhoto.setImageResource(R.drawable.icon_aidc_checked);
        } else {
            this.mIvAutoTakePhoto.setImageResource(R.drawable.icon_aidc);
        }
    }

    /**
     * Sets this activity as the dialog callback, so onConfirm (which discards the batch) and
     * onCancel receive the user's choice.
     */
    public final void showQuitDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getResources().getString(R.string.quit), getResources().getString(R.string.cancel));
        confirmDialog.callback = this;
        confirmDialog.setMessage(getResources().getString(R.string.confirm_to_quit));
    }

    /**
     * Switches to the ID-card layout: the side chooser and card frame are shown, and the album,
     * auto-capture toggle, hint, QR text and rect layer are hidden. autoTakePhotoOn is cleared
     * before refreshAutoDetect so that call takes its "off" branch. That branch still starts the
     * shutter progress animation, which resetScanState then cancels and sets back to 100.
     */
    public final void showIdCardLayout() {
        this.llIdScanChoose.setVisibility(View.VISIBLE);
        this.trvPhoto.setVisibility(View.VISIBLE);
        this.mIvGrid.setVisibility(View.VISIBLE);
        this.ivSelectAlbum.setVisibility(View.INVISIBLE);
        this.mIvTakePhoto.setVisibility(View.VISIBLE);
        this.mShutterProgressView.setVisibility(View.VISIBLE);
        this.llTakePhotoSingleOrMultiple.setVisibility(View.GONE);
        this.clScan.setVisibility(View.GONE);
        this.mTvHint.setVisibility(View.GONE);
        this.mIvAutoTakePhoto.setVisibility(View.GONE);
        this.tvQRDesc.setVisibility(View.GONE);
        this.mRectLayerView.setVisibility(View.GONE);
        this.autoTakePhotoOn = false;
        this.refreshAutoDetect();
        if (this.autoAnimatorSet != null) {
            this.autoAnimatorSet.cancel();
        }
        this.autoTakePhotoOn = false;
        this.resetScanState();
    }

    /**
     * The switch is on CardTypeUtils.cardType(i), not on i itself, so the case labels need not
     * match the values onClick passes (1 for single, 2 for double, 3 for passport). Any other
     * result keeps the earlier texts and image, but the dialog is still made visible.
     */
    public final void showTryNowDialog(int i) {
        this.rlDialog.setVisibility(View.VISIBLE);
        switch (CardTypeUtils.cardType(i)) {
            default:
                break;
            case 1:
                this.tvTryNowDesc.setText(this.getString(R.string.try_now_double_desc));
                this.tvTryNowIntroduction.setText(this.getString(R.string.try_now_double_introduction));
                this.ivTryNowImage.setImageResource(R.drawable.img_double_side);
                break;
            case 0:
                this.tvTryNowDesc.setText(this.getString(R.string.try_now_single_desc));
                this.tvTryNowIntroduction.setText(this.getString(R.string.try_now_single_introduction));
                this.ivTryNowImage.setImageResource(R.drawable.img_single_side);
                break;
            case 2:
                this.tvTryNowDesc.setText(this.getString(R.string.try_now_passport_desc));
                this.tvTryNowIntroduction.setText(this.getString(R.string.try_now_passport_introduction));
                this.ivTryNowImage.setImageResource(R.drawable.img_passport);
                break;
        }
    }

    /**
     * Cancels a running instance first, so only one animator drives the hint. The int evaluator
     * truncates, so the value reaches 3 only on the final frame, about 6 seconds after start,
     * which is when the text switches to "please scan manually". Visibility is left to the
     * callers.
     */
    public final void startHintAnimation() {
        if (this.hintAnimator != null && this.hintAnimator.isRunning()) {
            this.hintAnimator.cancel();
        }
        this.hintAnimator = ValueAnimator.ofInt(0, 3);
        this.hintAnimator.setDuration(6000L);
        this.hintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                if (value == 3) {
                    NewTakePhotoActivity.this.mTvHint.setText(R.string.please_scan_manually);
                }
            }
        });
        this.hintAnimator.start();
    }

    /**
     * Releases the scan presenter before building the CameraHolder, so the two camera paths are
     * not active together. The new holder is added to flContent, and its quadrilateral overlay
     * follows scanType.
     */
    public final void createCameraView() {
        if (this.cameraPresenter != null) {
            ((DefaultCameraScan) this.cameraPresenter).release();
        }
        this.documentView = new CameraHolder(this, this);
        this.flContent.addView(this.documentView);
        this.documentView.setDetectQuadrilateralVisible(this.scanType == 1);
    }

    /**
     * The size of takePhotoBitmap is sent along when it has been set. imageBeans is
     * always an ArrayList here, so the cast holds. Card-side extras are added only when
     * hasType(scanType, 2) holds.
     */
    public final void openCropActivity() {
        Intent intent = new Intent(this, NewPhotoCropActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) this.imageBeans);
        if (this.takePhotoBitmap != null) {
            bundle.putInt("takePhotoWidth", this.takePhotoBitmap.getWidth());
            bundle.putInt("takePhotoHeight", this.takePhotoBitmap.getHeight());
        }
        intent.putExtra("isAddPage", this.addPageMode);
        // The first matching cardSide wins: 1 sends singleSide, 2 sends doubleSide and 3 sends
        // passport. In document mode none of these extras are sent.
        if (CardTypeUtils.hasType(this.scanType, 2)) {
            if (CardTypeUtils.hasType(this.cardSide, 1)) {
                intent.putExtra("singleSide", true);
            } else if (CardTypeUtils.hasType(this.cardSide, 2)) {
                intent.putExtra("doubleSide", true);
            } else if (CardTypeUtils.hasType(this.cardSide, 3)) {
                intent.putExtra("passport", true);
            }
        }
        intent.putExtras(bundle);
        // Request code 4099: its results 8196, 8197, 8198 and 26505 are handled in
        // onActivityResult.
        this.startActivityForResult(intent, 4099);
        this.flashOn = false;
    }

    /**
     * The hint restarts only when leaving a not-ready state, so repeated calls while ready do not
     * reset it. Any running shutter animation is cancelled and the progress is set to full (100).
     */
    public final void resetScanState() {
        if (!this.readyToScan) {
            this.mTvHint.setText(R.string.searching_for_document);
            this.startHintAnimation();
        }
        this.readyToScan = true;
        this.mRectLayerView.setSourceList(new ArrayList<>());
        if (this.mShutterProgressView.progressAnimator != null) {
            this.mShutterProgressView.progressAnimator.cancel();
        }
        this.mShutterProgressView.setProgress(100.0F);
    }

    /**
     * Shows the thumbnail panel when the batch is non-empty, unless in ID mode with double side.
     * In that case the panel keeps its current visibility while the count is still shown. Counts
     * from 1 to 99 appear as they are; 120 appears as "99+". An empty or null batch hides both and
     * leaves the count text unchanged.
     */
    public final void updatePhotoCount() {
        if (this.imageBeans != null && this.imageBeans.size() > 0) {
            if (CardTypeUtils.hasType(this.scanType, 1) || !CardTypeUtils.hasType(this.cardSide, 2)) {
                this.mClPhoto.setVisibility(View.VISIBLE);
            }
            this.mTvPhotoCount.setVisibility(View.VISIBLE);
        } else {
            this.mClPhoto.setVisibility(View.INVISIBLE);
            this.mTvPhotoCount.setVisibility(View.GONE);
        }
        if (this.imageBeans != null && this.imageBeans.size() > 99) {
            this.mTvPhotoCount.setText("99+");
        } else if (this.imageBeans != null && this.imageBeans.size() >= 1) {
            this.mTvPhotoCount.setText("" + this.imageBeans.size());
        }
    }

    /**
     * Closes this screen when an EventBus map carries "close" under the key TakePhotoActivity.
     * Delivery happens on the main thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getEvent(Map<String, String> map) {
        if (map.containsKey("TakePhotoActivity") && map.get("TakePhotoActivity").equals("close")) {
            this.finish();
        }

    }

    /**
     * Replaces the page at the bean's crop index when that index is in range. For a batch of 3,
     * index 2 replaces the last page and reloads the thumbnail, index 1 only replaces, and index 5
     * is ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getEventBus(ProjectBean.ImageBean imageBean) {
        if (this.imageBeans != null && this.imageBeans.size() > imageBean.getCropIndex()) {
            this.imageBeans.set(imageBean.getCropIndex(), imageBean);
        }
        if (this.imageBeans != null && imageBean.getCropIndex() == this.imageBeans.size() - 1) {
            Bitmap bitmap = AppUtils.loadBitmap(this, imageBean.getSourceImagePath());
            this.mIvPhoto.setImageBitmap(bitmap);
        }
    }

    /**
     * Mode precedence follows the chain below: signature, re-shot, add, add-page, then plain.
     * Registration with EventBus here is balanced by the unregister call in onDestroy. The camera
     * permission request and the throttled shutter subscription are set up in every mode.
     */
    @Override
    public void init() {
        if (!AppUtils.isOpenCvLoaded()) {
            AppUtils.bindOpenCvEngine("4.5.1", this, stateCallback);
        } else {
            // When OpenCV is already loaded, the callback is invoked at once with state 0 instead
            // of binding.
            stateCallback.onManagerConnected(0);
        }
        ActivityTracker.register(this);
        EventBus.getDefault().register(this);
        int level = Config.level;
        this.autoTakePhotoOn = AppUtils.getPrefBoolean(this, "autoTakePhoto", false);
        this.setTouchListeners(this.mIvTakePhoto);
        this.imageBeans = new ArrayList<>();
        this.signatureMode = this.getIntent().getBooleanExtra("isSignature", false);
        this.jumpToIdCard = this.getIntent().getBooleanExtra("jumpToIDCard", false);
        this.addPageMode = this.getIntent().getBooleanExtra("isAddPage", false);
        this.addMode = this.getIntent().getBooleanExtra("isAdd", false);
        this.reShotMode = this.getIntent().getBooleanExtra("isReShot", false);
        this.mIvGrid.setVisibility(View.VISIBLE);
        this.mIvAutoTakePhoto.setVisibility(View.VISIBLE);
        // Signature capture takes one photo: the carousel, grid, auto-capture and rect layer are
        // hidden, and both multiple and auto modes are forced off.
        if (this.signatureMode) {
            this.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
            this.mSignatureMasView.setVisibility(View.VISIBLE);
            this.rvAutoLocate.setVisibility(View.GONE);
            this.mIvGrid.setVisibility(View.GONE);
            this.mIvAutoTakePhoto.setVisibility(View.GONE);
            this.mRectLayerView.setVisibility(View.INVISIBLE);
            this.multipleMode = false;
            this.autoTakePhotoOn = false;
        } else if (this.reShotMode) {
            this.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
            this.multipleMode = false;
            this.setupSideSelection();
            if (this.doubleSideMode) {
                this.cardSide = 2;
                this.llSingleSide.setVisibility(View.GONE);
                this.llPassport.setVisibility(View.GONE);
                this.mTvHint.setVisibility(View.GONE);
                this.updateSideSelection(false, true, false);
                // Ordinal 0 shows the front-page notice and ordinal 1 the back-page notice; a
                // missing extra leaves the frame as it is.
                PageSide serializableExtra = (PageSide) this.getIntent().getSerializableExtra("frontOrBackSide");
                if (serializableExtra != null) {
                    switch (serializableExtra.ordinal()) {
                        default:
                            break;
                        case 1:
                            this.showIdCardNotice(R.string.back_page);
                            break;
                        case 0:
                            this.showIdCardNotice(R.string.front_page);
                            break;
                    }
                }
            } else if (this.passportMode) {
                this.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
                // Selects passport 200 ms later through PassportClickTask, after the views hidden
                // below have been updated.
                this.llPassport.postDelayed(new PassportClickTask(this), 200L);
                this.llSingleSide.setVisibility(View.GONE);
                this.llDoubleSide.setVisibility(View.GONE);
                this.mTvHint.setVisibility(View.GONE);
            } else if (this.singleSideMode) {
                this.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
                this.llDoubleSide.setVisibility(View.GONE);
                this.llPassport.setVisibility(View.GONE);
                this.mTvHint.setVisibility(View.GONE);
            }
        } else if (this.addMode) {
            this.multipleMode = false;
            // Add mode needs a non-empty "data" list: its first entry supplies the thumbnail, and
            // an empty list makes get(0) throw.
            this.imageBeans = this.getIntent().getExtras().getParcelableArrayList("data");
            Bitmap bitmap = AppUtils.loadBitmap(this, this.imageBeans.get(0).getSourceImagePath());
            this.mIvPhoto.setImageBitmap(bitmap);
            this.setupSideSelection();
            this.updatePhotoCount();
            this.rvAutoLocate.setOnSelectedPositionChangedListener(new CameraModeListener(this));
            // locateAdapter exists here because setupSideSelection just created it.
            this.locateAdapter.itemClickListener = new AutoLocateItemClickListener(this);
        } else if (this.addPageMode) {
            this.multipleMode = false;
            this.setupSideSelection();
        } else {
            // The plain mode restores the last single/multiple choice and shows all three carousel
            // titles.
            this.multipleMode = AppUtils.getPrefBoolean(this, "multiple", false);
            this.rvAutoLocate.setVisibility(View.VISIBLE);
            this.refreshTitles();
            this.rvAutoLocate.setLayoutManager(new LinearLayoutManager(this));
            // Initial position 1 is id_card in the order set by refreshTitles.
            if (this.jumpToIdCard || this.scanType == 2) {
                this.rvAutoLocate.setInitPos(1);
            }
            this.locateAdapter = new AutoLocateAdapter(this, this.locateTitles);
            this.rvAutoLocate.setAdapter(this.locateAdapter);
            this.rvAutoLocate.setOnSelectedPositionChangedListener(new CameraModeListener(this));
            this.locateAdapter.itemClickListener = new AutoLocateItemClickListener(this);
            if (this.multipleMode) {
                this.tvMultiplePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                this.tvSinglePhoto.setBackgroundResource(0);
            } else {
                this.tvSinglePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                this.tvMultiplePhoto.setBackgroundResource(0);
            }
        }
        // The presenter is created only once; createCameraView releases it but leaves the field
        // set, so this check keeps the existing instance.
        if (this.cameraPresenter == null) {
            this.cameraPresenter = new DefaultCameraScan(this, this.mPreviewView);
        }
        this.mShutterProgressView.setProgress(100F);
        // Taken after the mode-specific branches, so signature mode records false here.
        this.autoTakePhotoSaved = autoTakePhotoOn;
        this.startHintAnimation();
        if (autoTakePhotoOn) {
            this.mTvHint.setText(R.string.searching_for_document);
            this.mTvHint.setVisibility(View.VISIBLE);
        }
        // Slider progress is divided by 10 and capped at the camera's maximum zoom. With a maximum
        // of 8, progress 35 zooms to 3.5 and progress 95 zooms to 8. zoomRatio records the value
        // actually applied.
        this.vsbCamera.setOnSlideChangeListener(new VerticalSeekBar.OnSlideChangeListener() {
            @Override
            public void onSlideChanged(VerticalSeekBar verticalSeekBar, int i) {
                float maxZoomRatio = ((ZoomState) CastUtils.cast(((DefaultCameraScan) cameraPresenter).getCamera())).getMaxZoomRatio();
                float f = i / 10.0F;
                if (f <= maxZoomRatio) {
                    zoomRatio = f;
                    ((DefaultCameraScan) cameraPresenter).zoomTo(f);
                } else {
                    zoomRatio = maxZoomRatio;
                    ((DefaultCameraScan) cameraPresenter).zoomTo(maxZoomRatio);
                }
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar, int progress) {
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar, int progress) {
            }
        });
        this.updateToolbarIcons();
        // Camera access is requested here; CameraPermissionListener handles the outcome.
        this.permissionHelper.requestPermissions(new String[]{"android.permission.CAMERA"}, true, new CameraPermissionListener(this));

        this.scaleDetector = new ScaleGestureDetector(this, new ZoomScaleListener2(this));
        ImageView imageView = this.mIvTakePhoto;
        Objects.requireNonNull(imageView, "view == null");
        // throttleFirst lets through only the first shutter click in each one-second window, so
        // rapid taps do not start overlapping captures.
        com.jakewharton.rxbinding2.view.RxView.clicks(imageView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new TakePhotoDialogConsumer(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

    }

    /**
     * Scanning is switched off on the presenter first, so no further results arrive while the
     * dialog is up. The dialog is created once and reused; its listeners are replaced on every
     * call. It is shown only after 500 ms and only when scanResult.getText() is non-empty. Returning true
     * reports the result as handled.
     */
    @Override
    public boolean onScanResultCallback(Result scanResult) {
        int level = Config.level;
        ((DefaultCameraScan) this.cameraPresenter).setAnalyzeImage(false);
        if (this.scanResultDialog == null) {
            this.scanResultDialog = new ScanResultDialog(this);
        }
        this.scanResultDialog.showResult(scanResult.getText());
        ScanResultDialog scanResultDialog = this.scanResultDialog;
        scanResultDialog.listener = new NewTakePhotoScanResultListener(this);
        scanResultDialog.dialog.dismissListener = new AnimationDismissListener(this);
        // An empty result turns image analysis back on immediately, so scanning continues without
        // a dialog.
        if (!scanResult.getText().isEmpty()) {
            this.ivScan.postDelayed(new ShowDialogRunnable(this), 500L);
        } else {
            ((DefaultCameraScan) this.cameraPresenter).setAnalyzeImage(true);
        }
        return true;
    }

    /**
     * Dispatches on the pair of request code and result code. Most branches read extras from data
     * without a null check, so the child screens must return an Intent for these result codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album pages are appended to the batch. The carousel is narrowed to documents only, the
        // thumbnail shows the last page, and multiple mode is forced on with its toggle hidden.
        if (requestCode == 4098 && resultCode == 8195) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                this.locateTitles.clear();
                this.locateTitles.add(this.getString(R.string.docs));
                this.locateAdapter.notifyDataSetChanged();
                ArrayList<ProjectBean.ImageBean> arrayList = extras.getParcelableArrayList("data");
                this.imageBeans.addAll(arrayList);
                if (this.imageBeans.size() >= 2) {
                    this.multipleMode = true;
                }
                Bitmap bitmap = AppUtils.loadBitmap(this, this.imageBeans.get(this.imageBeans.size() - 1).getSourceImagePath());
                this.mIvPhoto.setImageBitmap(bitmap);
                this.updatePhotoCount();
                this.ivBack.setImageResource(R.drawable.icon_take_photo_back);
                this.multipleMode = true;
                this.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == 4098 && resultCode == 22833) {
            if (reShotMode) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    ArrayList<ProjectBean.ImageBean> arrayList = extras.getParcelableArrayList("reSelectPathList");
                    Intent result = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("reShotPathList", arrayList);
                    result.putExtras(bundle);
                    this.setResult(34369, result);
                    this.finish();
                }
            }
        } else if (requestCode == 4099 && resultCode == 26505) {
            ArrayList<ProjectBean.ImageBean> arrayList = data.getExtras().getParcelableArrayList("addPageData");
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("addPageData", arrayList);
            result.putExtras(bundle);
            this.setResult(39030, result);
            this.finish();
        } else if (requestCode == 4098 && resultCode == 26505) {
            ArrayList<ProjectBean.ImageBean> arrayList = data.getExtras().getParcelableArrayList("addPageData");
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("addPageData", arrayList);
            result.putExtras(bundle);
            this.setResult(39030, result);
            this.finish();
        } else if (requestCode == 34080 && resultCode == 34082) {
            ArrayList<ProjectBean.ImageBean> arrayList = data.getExtras().getParcelableArrayList("signatureData");
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("signatureData", arrayList);
            result.putExtras(bundle);
            this.setResult(34083, result);
            this.finish();
        } else if (requestCode == 4098 && resultCode == 34071) {
            ArrayList<ProjectBean.ImageBean> arrayList = data.getExtras().getParcelableArrayList("signatureData");
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("signatureData", arrayList);
            result.putExtras(bundle);
            this.setResult(34083, result);
            this.finish();
        } else if (requestCode == 4099) {
            // 8196 discards the batch. Outside add-page mode, it restores all three side buttons
            // and resets the carousel to the mode given by cardType(scanType).
            if (resultCode == 8196) {
                this.imageBeans.clear();
                this.mClPhoto.setVisibility(View.INVISIBLE);
                if (!this.addPageMode) {
                    this.llSingleSide.setVisibility(View.VISIBLE);
                    this.llPassport.setVisibility(View.VISIBLE);
                    this.llDoubleSide.setVisibility(View.VISIBLE);
                    this.refreshTitles();
                    switch (CardTypeUtils.cardType(this.scanType)) {
                        default:
                            break;
                        case 1:
                            // The adapter is detached before setInitPos and reattached after it,
                            // the same sequence onConfirm uses. For ID mode the frame is rebuilt
                            // for double side (front notice) or passport; single side keeps the
                            // current frame.
                            this.rvAutoLocate.setAdapter(null);
                            this.rvAutoLocate.setInitPos(1);
                            this.rvAutoLocate.setAdapter(this.locateAdapter);
                            if (!CardTypeUtils.hasType(this.cardSide, 1)) {
                                if (CardTypeUtils.hasType(this.cardSide, 2)) {
                                    this.showIdCardNotice(R.string.front_page);
                                } else if (CardTypeUtils.hasType(this.cardSide, 3)) {
                                    this.showDefaultFrame();
                                }
                            }
                            break;
                        case 0:
                            this.rvAutoLocate.setAdapter(null);
                            this.rvAutoLocate.setInitPos(0);
                            this.rvAutoLocate.setAdapter(this.locateAdapter);
                            break;
                    }
                    this.locateAdapter.notifyDataSetChanged();
                    return;
                }
            } else if (resultCode == 8198) {
                // 8198 with an empty batch changes nothing. Otherwise it persists multiple mode
                // and refreshes the thumbnail and count.
                if (this.imageBeans.isEmpty()) {
                    return;
                }
                SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
                editor.putBoolean("multiple", true);
                editor.commit();
                this.multipleMode = true;
                this.tvMultiplePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                this.tvSinglePhoto.setBackgroundResource(0);
                this.llTakePhotoSingleOrMultiple.setVisibility(View.INVISIBLE);
                this.ivBack.setImageResource(R.drawable.icon_take_photo_back);
                Bitmap bitmap = AppUtils.loadBitmap(this, this.imageBeans.get(this.imageBeans.size() - 1).getSourceImagePath());
                this.mIvPhoto.setImageBitmap(bitmap);
                this.updatePhotoCount();
            } else if (resultCode == 8197) {
                this.imageBeans.clear();
                // 8197 replaces the batch with deleteImageData, which must be non-empty because
                // its last page becomes the thumbnail.
                ArrayList<ProjectBean.ImageBean> arrayList = data.getExtras().getParcelableArrayList("deleteImageData");
                this.imageBeans.addAll(arrayList);
                this.updatePhotoCount();
                Bitmap bitmap = AppUtils.loadBitmap(this, this.imageBeans.get(this.imageBeans.size() - 1).getSourceImagePath());
                this.mIvPhoto.setImageBitmap(bitmap);
                this.mTvPhotoCount.setText("" + this.imageBeans.size());
                return;
            }
        } else if (requestCode == 1025) {
            if (this.pendingAction == 0) {
                if (PermissionUtils.isGranted(this, "android.permission.CAMERA")) {
                    this.showGuide();
                } else {
                    this.onBackPressed();
                }
            } else if (this.pendingAction == 1) {
                this.openAlbum();
            }
        }
    }

    /**
     * Also called from the 1025 branch when the camera permission is still missing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Zoom buttons step the presenter and then sync the slider to ratio times ten; a ratio of 2.3
     * gives progress 23. Each side button sets cardSide, shows its try-now dialog until that
     * side's preference is set, redraws the frame and icons, and turns multiple mode on (single
     * side does so except in re-shot mode).
     */
    @OnClick(
            {R.id.iv_enlarge, R.id.iv_narrow, R.id.ll_single_side, R.id.ll_double_side, R.id.ll_passport, R.id.tv_try_now}
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_enlarge:
                if (this.cameraPresenter != null) {
                    ((DefaultCameraScan) this.cameraPresenter).zoomIn();
                }
                float zoomRatio = ((ZoomState) CastUtils.cast(((DefaultCameraScan) this.cameraPresenter).getCamera())).getZoomRatio();
                // At the maximum ratio the slider is left where it is.
                if (zoomRatio >= ((ZoomState) CastUtils.cast(((DefaultCameraScan) this.cameraPresenter).getCamera())).getMaxZoomRatio()) {
                    return;
                }
                this.vsbCamera.setProgress((int) (zoomRatio * 10.0F));
                return;
            case R.id.iv_narrow:
                if (this.cameraPresenter != null) {
                    ((DefaultCameraScan) this.cameraPresenter).zoomOut();
                }
                zoomRatio = ((ZoomState) CastUtils.cast(((DefaultCameraScan) this.cameraPresenter).getCamera())).getZoomRatio();
                // At or below 1.0 the slider and zoomRatio snap back to their minimum, progress 0
                // and ratio 1.
                if (zoomRatio <= 1.0F) {
                    this.zoomRatio = 1f;
                    this.vsbCamera.setProgress(0);
                } else {
                    this.vsbCamera.setProgress((int) (zoomRatio * 10.0F));
                }
                return;
            case R.id.ll_double_side:
                this.cardSide = 2;
                if (!AppUtils.getPrefBoolean(this, "showDoubleSide", false)) {
                    this.showTryNowDialog(2);
                } else {
                    this.rlDialog.setVisibility(View.GONE);
                }
                this.showIdCardNotice(R.string.front_page);
                this.updateSideSelection(false, true, false);
                this.multipleMode = true;
                return;
            case R.id.ll_passport:
                this.cardSide = 3;
                if (!AppUtils.getPrefBoolean(this, "showPassport", false)) {
                    this.showTryNowDialog(3);
                } else {
                    this.rlDialog.setVisibility(View.GONE);
                }
                this.showDefaultFrame();
                this.updateSideSelection(false, false, true);
                this.multipleMode = true;
                return;
            case R.id.ll_single_side:
                this.cardSide = 1;
                if (!AppUtils.getPrefBoolean(this, "showSingleSide", false)) {
                    this.showTryNowDialog(1);
                } else {
                    this.rlDialog.setVisibility(View.GONE);
                }
                IDCardAndPassportViewBean bean = new IDCardAndPassportViewBean();
                bean.setHorizontalSpace(15);
                bean.setShowMiddleLine(false);
                bean.setRadius(16);
                bean.setViewHeight(220);
                this.trvPhoto.setData(bean);
                this.updateSideSelection(true, false, false);
                if (!this.reShotMode) {
                    this.multipleMode = true;
                }
                return;
            // Closing the try-now dialog stores the preference for the current cardSide, so that
            // side's dialog does not appear again.
            case R.id.tv_try_now:
                this.rlDialog.setVisibility(View.GONE);
                this.trvPhoto.setVisibility(View.VISIBLE);
                if (this.cardSide == 1) {
                    SharedPreferences.Editor editor2 = AppUtils.getPrefEditor(this);
                    editor2.putBoolean("showSingleSide", true);
                    editor2.commit();
                } else if (this.cardSide == 2) {
                    SharedPreferences.Editor editor2 = AppUtils.getPrefEditor(this);
                    editor2.putBoolean("showDoubleSide", true);
                    editor2.commit();
                } else if (this.cardSide == 3) {
                    SharedPreferences.Editor editor2 = AppUtils.getPrefEditor(this);
                    editor2.putBoolean("showPassport", true);
                    editor2.commit();
                }
                return;
            default:
        }
    }

    /**
     * Releases the scan presenter and drops the EventBus registration made in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.cameraPresenter != null) {
            ((DefaultCameraScan) this.cameraPresenter).release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. With pages in the batch it asks for confirmation,
        // otherwise it finishes, and it returns true so the key is consumed either way.
        if (keyCode == 4) {
            if (!this.imageBeans.isEmpty()) {
                this.showQuitDialog();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the flash flag and scan state, dismisses an open scan-result dialog and refreshes the
     * icons, so the screen resumes in a neutral state.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.flashOn = false;
        this.resetScanState();
        AnimatedDialogHolder dialogHolder = this.scanResultDialog;
        if (dialogHolder != null) {
            dialogHolder.dialog.dismiss();
        }
        this.updateToolbarIcons();
    }

    /**
     * Re-arms the scan state each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.resetScanState();
    }

    @OnClick(
            {R.id.iv_back, R.id.iv_flashlight, R.id.tv_single_photo, R.id.tv_multiple_photo, R.id.iv_grid, R.id.iv_auto_take_photo, R.id.cl_guid, R.id.cl_photo, R.id.iv_select_album}
    )
    public void onViewClicked(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cl_guid:
                this.autoTakePhotoOn = this.autoTakePhotoSaved;
                this.mClGuid.setVisibility(View.GONE);
                break;
            case R.id.cl_photo: {
                this.tvNextStep.setVisibility(View.INVISIBLE);
                String.valueOf(this.imageBeans.size());
                int level = Config.level;
                // Opens the crop screen with the whole batch; results come back under request
                // 4099.
                this.openCropActivity();
                if (CardTypeUtils.hasType(this.scanType, 1)) {
                    this.imageBeans.size();
                } else if (CardTypeUtils.hasType(this.scanType, 2)) {
                    this.imageBeans.size();
                }
                break;
            }
            case R.id.iv_auto_take_photo:
                // The new value is committed before refreshAutoDetect, which then starts or stops
                // detection to match. The hint is set to VISIBLE or INVISIBLE afterwards.
                this.autoTakePhotoOn = !this.autoTakePhotoOn;
                SharedPreferences.Editor editor = AppUtils.getPrefEditor(this);
                editor.putBoolean("autoTakePhoto", this.autoTakePhotoOn);
                editor.commit();
                this.refreshAutoDetect();
                AppUtils.showToast(autoTakePhotoOn ? R.string.auto_identify_function_on : R.string.auto_identify_function_off);
                this.updateToolbarIcons();
                this.mTvHint.setVisibility(this.autoTakePhotoOn ? View.VISIBLE : View.INVISIBLE);
                break;
            case R.id.iv_back:
                if (!this.imageBeans.isEmpty()) {
                    this.showQuitDialog();
                } else {
                    this.finish();
                }
                break;
            case R.id.iv_flashlight:
                // Flash is driven through the legacy Camera parameters of documentView, which must
                // exist. "torch" and "off" are the platform flash-mode values for continuous light
                // and no light.
                this.flashOn = !this.flashOn;
                if (flashOn) {
                    int level = Config.level;
                    CameraHolder cwCamHolder = this.documentView;
                    Camera.Parameters parameters = cwCamHolder.getCamera().getParameters();
                    parameters.setFlashMode("torch");
                    cwCamHolder.getCamera().setParameters(parameters);
                } else {
                    int level = Config.level;
                    CameraHolder cwCamHolder = this.documentView;
                    Camera.Parameters parameters = cwCamHolder.getCamera().getParameters();
                    parameters.setFlashMode("off");
                    cwCamHolder.getCamera().setParameters(parameters);
                }
                this.updateToolbarIcons();
                break;
            case R.id.iv_grid:
                this.gridOn = !this.gridOn;
                if (gridOn) {
                    int level = Config.level;
                    this.mTakePhotoGridView.setVisibility(View.VISIBLE);
                } else {
                    int level = Config.level;
                    this.mTakePhotoGridView.setVisibility(View.GONE);
                }
                this.updateToolbarIcons();
                break;
            case R.id.iv_select_album:
                if (this.reShotMode) {
                    int level = Config.level;
                }
                if (CardTypeUtils.hasType(this.scanType, 1)) {
                    int level = Config.level;
                }
                // Album access is gated on the storage permissions;
                // TakePhotoStoragePermissionHandler receives the outcome.
                this.permissionHelper.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, true, new TakePhotoStoragePermissionHandler(this));
                break;
            case R.id.tv_multiple_photo:
                SharedPreferences.Editor editor2 = AppUtils.getPrefEditor(this);
                editor2.putBoolean("multiple", true);
                editor2.commit();
                this.multipleMode = true;
                this.tvMultiplePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                this.tvSinglePhoto.setBackgroundResource(0);
                break;
            case R.id.tv_single_photo:
                SharedPreferences.Editor editor3 = AppUtils.getPrefEditor(this);
                editor3.putBoolean("multiple", false);
                editor3.commit();
                this.multipleMode = false;
                this.tvSinglePhoto.setBackgroundResource(R.drawable.shape_take_photo_single_or_multiple);
                this.tvMultiplePhoto.setBackgroundResource(0);
                break;
            default:
                break;
        }
    }

    /**
     * Discards the batch after the quit dialog is confirmed. In add-page mode it only reapplies
     * the mode from the intent extras. Otherwise it rebuilds the plain document state: all side
     * buttons shown, scanType and cardSide back to 1, three titles at position 0, the single-card
     * frame, the white back icon and the single/multiple toggle. resetViews runs before scanType
     * is set to 1, so its quadrilateral toggle sees the scanType in effect at confirm time.
     */
    @Override
    public void onConfirm() {
        this.mClPhoto.setVisibility(View.INVISIBLE);
        this.imageBeans.clear();
        if (this.addPageMode) {
            this.setupSideSelection();
        } else {
            this.tvNextStep.setVisibility(View.INVISIBLE);
            this.llSingleSide.setVisibility(View.VISIBLE);
            this.llDoubleSide.setVisibility(View.VISIBLE);
            this.llPassport.setVisibility(View.VISIBLE);
            this.resetViews();
            this.scanType = 1;
            this.cardSide = 1;
            this.updateSideSelection(true, false, false);
            this.refreshTitles();
            this.rvAutoLocate.setAdapter(null);
            this.rvAutoLocate.setInitPos(0);
            this.rvAutoLocate.setAdapter(this.locateAdapter);
            IDCardAndPassportViewBean bean = new IDCardAndPassportViewBean();
            bean.setHorizontalSpace(15);
            bean.setShowMiddleLine(false);
            bean.setRadius(16);
            bean.setViewHeight(220);
            this.trvPhoto.setData(bean);
            this.imageBeans.clear();
            this.ivBack.setImageResource(R.drawable.icon_back_white);
            this.llTakePhotoSingleOrMultiple.setVisibility(View.VISIBLE);
            this.mClPhoto.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Cancelling keeps the batch and the current mode as they are.
     */
    @Override
    public void onCancel() {

    }

    public void onDismissed() {

    }
}
