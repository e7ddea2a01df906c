package app.listeners;

import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

/**
 * Refreshes the rect layer from the analyzer's latest corners.
 */
public final class TakePhotoAnalyzeRunnable implements Runnable {
    public final TakePhotoActivity.FrameAnalyzer analyzer;

    public TakePhotoAnalyzeRunnable(TakePhotoActivity.FrameAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    @Override
    public final void run() {
        TakePhotoActivity.FrameAnalyzer analyzer = this.analyzer;
        try {
            // Need to update view on UI thread
            if (!analyzer.activity.cornerPoints.isEmpty() && analyzer.activity.cardMode == 1) {
                analyzer.activity.mRectLayerView.setVisibility(View.VISIBLE);
                analyzer.activity.mRectLayerView.setSourceList(analyzer.activity.cornerPoints);
            } else {
                analyzer.activity.mRectLayerView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
