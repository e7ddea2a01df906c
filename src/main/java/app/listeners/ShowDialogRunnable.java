/*
 * Shows the activity's scan result dialog from a posted Runnable, and checks isShowing first so
 * that a repeated post does not show it a second time.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class ShowDialogRunnable implements Runnable {
    public final NewTakePhotoActivity activity;

    public ShowDialogRunnable(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NewTakePhotoActivity activity = this.activity;
        if (!activity.scanResultDialog.dialog.isShowing()) {
            activity.scanResultDialog.dialog.show();
        }
    }
}
