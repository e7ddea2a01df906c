/*
 * Waits 600 ms after the animated dialog closes, then posts NewTakePhotoPreviewRunnable for the
 * activity through ivScan so that it runs on the UI thread.
 */
package app.listeners;

import app.dialog.anim.AnimatedDialog;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class AnimationDismissListener implements AnimatedDialog.OnDismissListener {
    public final NewTakePhotoActivity activity;

    public AnimationDismissListener(NewTakePhotoActivity newTakePhotoActivity) {
        this.activity = newTakePhotoActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.ivScan.postDelayed(new NewTakePhotoPreviewRunnable(this.activity), 600);
    }
}
