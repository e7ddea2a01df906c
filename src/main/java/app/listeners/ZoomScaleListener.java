/*
 * Maps a pinch gesture on the camera preview to zoom changes in fixed steps of 0.1. Each scale
 * event moves the ratio one step in the pinch direction, clamps it to the camera's zoom range,
 * shows it on vsbCamera in tenths, and applies it through cameraControl when that is available.
 */
package app.listeners;

import android.view.ScaleGestureDetector;

import androidx.camera.core.ZoomState;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final TakePhotoActivity activity;

    public ZoomScaleListener(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Without a camera no zoom range can be read, so the gesture is ignored.
        if (this.activity.camera == null) {
            return false;
        }
        float scaleFactor = detector.getScaleFactor();
        float newZoomRatio = this.activity.zoomRatio;
        // The step ignores how far the fingers moved; e.g. 4.95 with a maximum of 5.0 becomes 5.05
        // and is clamped to 5.0. A factor of exactly 1.0 leaves the ratio unchanged.
        if (scaleFactor > 1.0f) {
            newZoomRatio += 0.1f;
            if (newZoomRatio > ((ZoomState) app.support.CastUtils.cast(this.activity.camera)).getMaxZoomRatio()) {
                newZoomRatio = ((ZoomState) app.support.CastUtils.cast(this.activity.camera)).getMaxZoomRatio();
            }
        }

        if (scaleFactor < 1.0f) {
            newZoomRatio = this.activity.zoomRatio - 0.1f;
            if (newZoomRatio < ((ZoomState) app.support.CastUtils.cast(this.activity.camera)).getMinZoomRatio()) {
                newZoomRatio = ((ZoomState) app.support.CastUtils.cast(this.activity.camera)).getMinZoomRatio();
            }
        }

        DecimalFormat decimalFormat;
        double parseDouble;

        try {
            // Rounds to one decimal for the slider, e.g. 2.34 formats to "2.3" and gives progress
            // 23. The text always uses a dot as decimal separator, whatever the device locale.
            parseDouble = Double.parseDouble((decimalFormat = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US))).format(newZoomRatio));

            this.activity.vsbCamera.setProgress((int) (parseDouble * 10));
            // The slider moves even without cameraControl, but zoomRatio is only stored when the
            // zoom is applied.
            if (this.activity.cameraControl != null) {
                this.activity.zoomRatio = newZoomRatio;
                this.activity.cameraControl.setZoomRatio(newZoomRatio);
            }
        } catch (NumberFormatException nf) {
            nf.printStackTrace();
        }

        // Returning false leaves the event unhandled, so the detector keeps measuring the factor
        // from the gesture start rather than from the previous event.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
