/*
 * Reconfigures NewTakePhotoActivity whenever the horizontal mode picker changes position, writing
 * straight into the activity's public fields. Position 2 releases the document preview camera,
 * hides the photo controls and starts the barcode scanner with an animated scan line. Position 1
 * calls showIdCardLayout. Position 0 resets the normal photo views, but only when the picker has
 * more than one title. Every call, whatever the position, ends by refreshing the toolbar icons.
 */
package app.listeners;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

import app.image.filter.AppUtils;
import app.card.CardTypeUtils;
import com.king.zxing.DefaultCameraScan;
import j.c.CameraHolder;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView;

public final class CameraModeListener implements AutoLocateHorizontalView.OnModeChangedListener {
    public final NewTakePhotoActivity activity;

    public CameraModeListener(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Positions other than 0, 1 and 2 change nothing except the toolbar refresh. Leaving position
     * 2, which sets scanType 3, for position 0 or 1 also turns flashOn off.
     */
    @Override
    public final void onModeChanged(int i) {
        NewTakePhotoActivity activity = this.activity;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // QR mode: hide the photo controls, release the preview camera and start the scan line animation
                    activity.scanType = 3;
                    activity.clScan.setVisibility(View.VISIBLE);
                    activity.tvQRDesc.setVisibility(View.VISIBLE);
                    activity.ivSelectAlbum.setVisibility(View.INVISIBLE);
                    activity.mIvGrid.setVisibility(View.INVISIBLE);
                    activity.mIvTakePhoto.setVisibility(View.INVISIBLE);
                    activity.mShutterProgressView.setVisibility(View.INVISIBLE);
                    activity.mRectLayerView.setVisibility(View.INVISIBLE);
                    activity.mRectLayerView.setSourceList(new ArrayList<>());
                    activity.llIdScanChoose.setVisibility(View.GONE);
                    activity.mTvHint.setVisibility(View.GONE);
                    activity.mIvAutoTakePhoto.setVisibility(View.GONE);
                    activity.trvPhoto.setVisibility(View.GONE);
                    activity.rlDialog.setVisibility(View.GONE);
                    // Progress 10 means zoom 1.0, because ZoomRangeRunnable and ZoomScaleListener2
                    // both use ten progress steps per zoom unit.
                    activity.vsbCamera.setProgress(10);
                    activity.mTvHint.setVisibility(View.GONE);
                    ValueAnimator valueAnimator = activity.hintAnimator;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    // The document preview is stopped, detached from its buffer callback and
                    // released before startCamera below, so the scanner opens a camera that this
                    // preview no longer holds.
                    CameraHolder cameraHolder = activity.documentView;
                    if (cameraHolder != null) {
                        cameraHolder.camera.stopPreview();
                        cameraHolder.camera.addCallbackBuffer(null);
                        cameraHolder.camera.setPreviewCallbackWithBuffer(null);
                        cameraHolder.camera.release();
                        activity.flContent.removeAllViews();
                    }
                    activity.llTakePhotoSingleOrMultiple.setVisibility(View.GONE);
                    // The flag is cleared both before and after refreshAutoDetect, so auto capture
                    // ends up off whatever that call sets.
                    activity.autoTakePhotoOn = false;
                    activity.refreshAutoDetect();
                    activity.autoTakePhotoOn = false;
                    activity.resetScanState();
                    // Marks that the document preview was torn down; a later switch to position 1
                    // reads this flag and rebuilds the preview with createCameraView.
                    activity.pendingAutoStart = true;
                    // The scan line slides 240 dp down and fades from alpha 1 to 0.1 over 1.5 s,
                    // after a 100 ms start delay; ScanAnimatorListener receives the animation's
                    // events.
                    activity.autoAnimatorSet = new AnimatorSet();
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(activity.ivScan, "translationY", 0f, AppUtils.dpToPxSystem(240.f));
                    animatorY.setDuration(1500L);
                    ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(activity.ivScan, "alpha", 1.f, 0.1f);
                    animatorAlpha.setDuration(1500L);
                    activity.autoAnimatorSet.play(animatorY).with(animatorAlpha);
                    activity.autoAnimatorSet.setStartDelay(100L);
                    activity.autoAnimatorSet.start();
                    activity.autoAnimatorSet.addListener(new ScanAnimatorListener(activity));
                    DefaultCameraScan cameraController = (DefaultCameraScan) activity.cameraPresenter;
                    // Scan results are delivered to the activity itself.
                    cameraController.setOnScanResultCallback(activity);
                    cameraController.startCamera();
                    // Max zoom is read 200 ms later so that startCamera has time to bind a camera;
                    // if none is bound yet, ZoomRangeRunnable leaves the seek bar as it is.
                    activity.vsbCamera.postDelayed(new ZoomRangeRunnable(activity), 200L);
                    activity.flashOn = false;
                }
            } else {
                if (activity.scanType == 3) {
                    activity.flashOn = false;
                }
                activity.scanType = 2;
                activity.showIdCardLayout();
                // The try-now dialog appears for card side type 1 until the showSingleSide
                // preference becomes true.
                if (!AppUtils.getPrefBoolean(activity, "showSingleSide", false) && CardTypeUtils.isType(activity.cardSide, 1)) {
                    activity.showTryNowDialog(1);
                }
                // The document preview is rebuilt only if position 2 released it earlier.
                if (activity.pendingAutoStart) {
                    activity.pendingAutoStart = false;
                    activity.createCameraView();
                }
            }
        } else if (activity.locateTitles.size() > 1) {
            if (activity.scanType == 3) {
                activity.flashOn = false;
            }
            activity.jumpToIdCard = false;
            activity.resetViews();
            activity.scanType = 1;
        }
        activity.updateToolbarIcons();
    }
}
