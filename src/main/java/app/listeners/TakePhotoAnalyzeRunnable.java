package app.listeners;

import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

/**
 * Refreshes the rect layer from the analyzer's latest corners.
 */
public final class TakePhotoAnalyzeRunnable implements Runnable {
    public final TakePhotoActivity activity;

    public TakePhotoAnalyzeRunnable(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Need to update view on UI thread
            if (!activity.cornerPoints.isEmpty() && activity.cardMode == 1) {
                activity.mRectLayerView.setVisibility(View.VISIBLE);
                activity.mRectLayerView.setSourceList(activity.cornerPoints);
            } else {
                activity.mRectLayerView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
