/*
 * Simulates a tap on TakePhotoActivity's single-side option through performClick, which runs the
 * same click listener a real tap would; it is meant to be posted for later execution.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class TakePhotoSingleSideRunnable implements Runnable {
    public final TakePhotoActivity activity;

    public TakePhotoSingleSideRunnable(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public final void run() {
        this.activity.llSingleSide.performClick();
    }
}
