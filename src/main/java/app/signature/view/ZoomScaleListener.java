/*
 * Passes pinch gestures from a ScaleGestureDetector to a ZoomImageView: each scale step goes to
 * handleScale and the gesture's end goes to handleScaleEnd. onScale returns true, so the detector
 * measures each step from the last handled one.
 */
package app.signature.view;

import android.view.ScaleGestureDetector;

import pdf.scanner.pdf.reader.image.scan.views.ZoomImageView;

public class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomImageView zoomImageView;

    public ZoomScaleListener(ZoomImageView zoomImageView) {
        this.zoomImageView = zoomImageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        this.zoomImageView.handleScale(scaleGestureDetector);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        this.zoomImageView.handleScaleEnd(scaleGestureDetector);
    }
}
