/*
 * Triggers NewTakePhotoActivity's single-side option with performClick, which runs its click
 * listener just as a tap would; as a Runnable it can be posted to run later.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class SingleSideClickRunnable implements Runnable {
    public final NewTakePhotoActivity activity;

    public SingleSideClickRunnable(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.llSingleSide.performClick();
    }
}
