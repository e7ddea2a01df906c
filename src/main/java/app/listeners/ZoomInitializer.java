/*
 * Reads the bound camera's maximum zoom ratio and uses it to size the zoom slider on the
 * take-photo screen. It is meant to run once the camera is available.
 */
package app.listeners;

import androidx.camera.core.Camera;
import androidx.camera.core.ZoomState;

import com.king.zxing.DefaultCameraScan;
import app.support.CastUtils;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class ZoomInitializer implements Runnable {
    public final TakePhotoActivity activity;

    public ZoomInitializer(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Camera camera = ((DefaultCameraScan) activity.cameraController).getCamera();
        // Before the camera is bound, getCamera returns null and nothing changes, so this must run
        // again later to set up zoom.
        if (camera != null) {
            activity.zoomStep = ((ZoomState) CastUtils.getZoomStateValue(camera)).getMaxZoomRatio();
            // The cast applies before the multiply, so the ratio is truncated first: a max ratio
            // of 2.5 gives 2 × 10 = 20 slider steps.
            activity.vsbCamera.setMaxProgress((int) activity.zoomStep * 10);
        }

    }
}
