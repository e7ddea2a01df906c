/*
 * Turns pinch gestures on the NewTakePhotoActivity camera into zoom steps of 0.1. It keeps the
 * current value in the activity's zoomRatio and mirrors it on the vsbCamera seek bar at ten
 * progress steps per unit. The camera's zoom state sets the limits. The handler does nothing while
 * the scanner has no camera.
 */
package app.listeners;

import android.view.ScaleGestureDetector;

import androidx.camera.core.ZoomState;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.support.CastUtils;
import com.king.zxing.DefaultCameraScan;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public class ZoomScaleListener2 implements ScaleGestureDetector.OnScaleGestureListener {
    public final NewTakePhotoActivity activity;

    public ZoomScaleListener2(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each event moves zoom by one 0.1 step in the pinch direction, clamped to the camera's min
     * and max; a scale factor of exactly 1 leaves it unchanged. For example, zoomRatio 1.0 with
     * factor 1.05 gives 1.1, which sets progress to 11.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (((DefaultCameraScan) activity.cameraPresenter).getCamera() == null) {
            return false;
        }
        float scaleFactor = detector.getScaleFactor();
        float newZoom = activity.zoomRatio;
        if (scaleFactor > 1) {
            newZoom += 0.1f;
            if (newZoom > ((ZoomState) CastUtils.getZoomState(((DefaultCameraScan) activity.cameraPresenter).getCamera())).getMaxZoomRatio()) {
                newZoom = ((ZoomState) CastUtils.getZoomState(((DefaultCameraScan) activity.cameraPresenter).getCamera())).getMaxZoomRatio();
            }
        }
        if (scaleFactor < 1) {
            newZoom = activity.zoomRatio - 0.1f;
            if (newZoom < ((ZoomState) CastUtils.getZoomState(((DefaultCameraScan) activity.cameraPresenter).getCamera())).getMinZoomRatio()) {
                newZoom = ((ZoomState) CastUtils.getZoomState(((DefaultCameraScan) activity.cameraPresenter).getCamera())).getMinZoomRatio();
            }
        }
        // The US locale makes the decimal separator a dot so that parseDouble can read the string
        // back, and rounding to one decimal absorbs float drift such as 1.0f + 0.1f not being
        // exactly 1.1.
        DecimalFormat df = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.US));
        double d = newZoom;
        try {
            double result = Double.parseDouble(df.format(d));
            activity.vsbCamera.setProgress((int) (result * 10));
            activity.zoomRatio = newZoom;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Returning false tells ScaleGestureDetector the event was not handled, so it keeps
        // accumulating the scale factor from the gesture start. Each later event therefore
        // compares against the pinch's starting span.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
