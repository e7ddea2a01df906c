package app.listeners;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Point;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

/**
 * Refreshes the rect layer from the analyzer's latest corners.
 */
public final class TakePhotoAnalyzeRunnable implements Runnable {
    public final TakePhotoActivity activity;
    public final List<Point> points;

    public TakePhotoAnalyzeRunnable(TakePhotoActivity activity) {
        this.activity = activity;
        // Copied on the analyzer thread, which clears and refills cornerPoints on the next frame.
        this.points = new ArrayList<>(activity.cornerPoints);
    }

    @Override
    public final void run() {
        try {
            // Need to update view on UI thread
            if (!points.isEmpty() && activity.cardMode == 1) {
                activity.mRectLayerView.setVisibility(View.VISIBLE);
                activity.mRectLayerView.setSourceList(points);
            } else {
                activity.mRectLayerView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
