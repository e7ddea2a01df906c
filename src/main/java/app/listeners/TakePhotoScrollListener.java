/*
 * Switches the take-photo screen between capture modes when the horizontal mode selector changes.
 * Mode 0 resets the views and sets cardMode to 1. Mode 1 shows the ID card mode and sets cardMode
 * to 2. Mode 2 stops CameraX, starts the zxing camera scan and sets cardMode to 3. The
 * cameraPending flag links the last two: QR mode sets it, and the next switch to mode 1 restarts
 * CameraX through startCamera when a provider is held.
 */
package app.listeners;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import com.king.zxing.DefaultCameraScan;
import app.card.CardTypeUtils;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView;

public final class TakePhotoScrollListener implements AutoLocateHorizontalView.OnModeChangedListener {
    public final TakePhotoActivity activity;

    public TakePhotoScrollListener(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public final void onModeChanged(int i) {
        TakePhotoActivity takePhotoActivity = this.activity;

        if (i != 0) {
            if (i != 1) {
                // QR mode hides the capture controls, clears the rectangle overlay and resets the
                // zoom bar to 10 before the camera is swapped.
                if (i == 2) {
                    takePhotoActivity.clScan.setVisibility(View.VISIBLE);
                    takePhotoActivity.tvQRDesc.setVisibility(View.VISIBLE);
                    takePhotoActivity.ivSelectAlbum.setVisibility(View.INVISIBLE);
                    takePhotoActivity.mIvGrid.setVisibility(View.INVISIBLE);
                    takePhotoActivity.mIvTakePhoto.setVisibility(View.INVISIBLE);
                    takePhotoActivity.mShutterProgressView.setVisibility(View.INVISIBLE);
                    takePhotoActivity.mRectLayerView.setVisibility(View.INVISIBLE);
                    takePhotoActivity.mRectLayerView.setSourceList(new ArrayList<>());
                    takePhotoActivity.llIdScanChoose.setVisibility(View.GONE);
                    takePhotoActivity.mTvHint.setVisibility(View.GONE);
                    takePhotoActivity.mIvAutoTakePhoto.setVisibility(View.GONE);
                    takePhotoActivity.trvPhoto.setVisibility(View.GONE);
                    takePhotoActivity.rlDialog.setVisibility(View.GONE);
                    takePhotoActivity.vsbCamera.setProgress(10);
                    takePhotoActivity.mTvHint.setVisibility(View.GONE);
                    ValueAnimator valueAnimator = takePhotoActivity.manualHintAnimator;
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    // CameraX is released in three steps. unbindAll frees the use cases, the
                    // analysis executor is shut down and accepts no new tasks after that, and the
                    // analyzer is cleared further down.
                    ProcessCameraProvider processCameraProvider = takePhotoActivity.cameraProvider;
                    if (processCameraProvider != null) {
                        processCameraProvider.unbindAll();
                    }
                    ExecutorService executorService = takePhotoActivity.analysisExecutor;
                    if (executorService != null) {
                        executorService.shutdown();
                    }
                    takePhotoActivity.llTakePhotoSingleOrMultiple.setVisibility(View.GONE);
                    takePhotoActivity.autoTakePhoto = false;
                    takePhotoActivity.updateScanHint();
                    takePhotoActivity.autoTakePhoto = false;
                    ImageAnalysis imageAnalysis = takePhotoActivity.imageAnalysis;
                    if (imageAnalysis != null) {
                        imageAnalysis.clearAnalyzer();
                    }
                    takePhotoActivity.resetScanState();
                    // Marks CameraX as needing a restart. The mode 1 branch checks this flag.
                    takePhotoActivity.cameraPending = true;
                    takePhotoActivity.animatorSet = new AnimatorSet();
                    // The scan line moves 240 dp down while fading from 1.0 to 0.1 over 1500 ms,
                    // after a 100 ms delay. ScanLineAnimListener receives the set's events.
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(takePhotoActivity.ivScan, "translationY", new float[]{0.0f, AppUtils.dpToPxSystem(240.0f)});
                    ofFloat.setDuration(1500);
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(takePhotoActivity.ivScan, "alpha", new float[]{1.0f, 0.1f});
                    ofFloat2.setDuration(1500);
                    takePhotoActivity.animatorSet.play(ofFloat).with(ofFloat2);
                    takePhotoActivity.animatorSet.setStartDelay(100);
                    takePhotoActivity.animatorSet.start();
                    takePhotoActivity.animatorSet.addListener(new ScanLineAnimListener(takePhotoActivity));
                    // cameraController is used as a DefaultCameraScan, and scan results are
                    // delivered to the activity itself.
                    DefaultCameraScan cameraController = (DefaultCameraScan) takePhotoActivity.cameraController;
                    cameraController.setOnScanResultCallback(takePhotoActivity);
                    cameraController.startCamera();
                    // Zoom set-up runs 200 ms after the camera start call.
                    takePhotoActivity.vsbCamera.postDelayed(new ZoomInitializer(takePhotoActivity), 200);
                    takePhotoActivity.cardMode = 3;
                    // flashOn is cleared on entering QR mode. The other two branches clear it
                    // again when they leave cardMode 3.
                    takePhotoActivity.flashOn = false;
                }
            } else {
                if (takePhotoActivity.cardMode == 3) {
                    takePhotoActivity.flashOn = false;
                }
                takePhotoActivity.showIdCardMode();
                // The try-now dialog for type 1 keeps appearing until TakePhotoPrefsConsumer saves
                // showSingleSide, and only when CardTypeUtils.matches accepts sideType with 1.
                if (!AppUtils.getPrefBoolean(takePhotoActivity, "showSingleSide", false) && CardTypeUtils.matches(takePhotoActivity.sideType, 1)) {
                    takePhotoActivity.showTryNowDialog(1);
                }
                // CameraX restarts only when QR mode stopped it and a provider is already held.
                // Otherwise cameraPending stays set.
                if (takePhotoActivity.cameraPending && takePhotoActivity.cameraProvider != null) {
                    takePhotoActivity.cameraPending = false;
                    takePhotoActivity.startCamera();
                }
                takePhotoActivity.isCapturing = false;
                takePhotoActivity.cardMode = 2;
            }
        } else if (takePhotoActivity.titles.size() > 1) {
            // Reached only when there is more than one title. With fewer, mode 0 changes nothing
            // except the icon refresh below.
            if (takePhotoActivity.cardMode == 3) {
                takePhotoActivity.flashOn = false;
            }
            takePhotoActivity.jumpToIDCard = false;
            takePhotoActivity.resetViews();
            takePhotoActivity.cardMode = 1;
        }
        // Runs for every mode value, including values that match no branch.
        takePhotoActivity.refreshToggleIcons();
    }
}
