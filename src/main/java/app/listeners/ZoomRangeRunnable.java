/*
 * Once the scanner has bound a camera, copies its maximum zoom ratio into the activity and sizes
 * the zoom seek bar to match. If no camera is bound yet, it does nothing.
 */
package app.listeners;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;

import app.support.CastUtils;
import com.king.zxing.DefaultCameraScan;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class ZoomRangeRunnable implements Runnable {
    public final NewTakePhotoActivity activity;

    public ZoomRangeRunnable(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NewTakePhotoActivity activity = this.activity;
        Camera camera = ((DefaultCameraScan) activity.cameraPresenter).getCamera();
        if (camera != null) {
            float maxZoomRatio = ((ZoomState) CastUtils.getZoomState(camera)).getMaxZoomRatio();
            activity.seekBarScale = maxZoomRatio;
            // The ratio is truncated before scaling, so a max of 8.5 gives (int) 8.5 = 8, times 10
            // = 80 progress steps, on the same ten-steps-per-unit scale as the pinch handler.
            activity.vsbCamera.setMaxProgress((int) maxZoomRatio * 10);
        }
    }
}
