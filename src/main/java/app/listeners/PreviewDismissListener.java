/*
 * When the animated dialog closes, posts PreviewReadyRunnable on ivScan with a 600 ms delay, after
 * which TakePhotoActivity's scanner analyses frames again.
 */
package app.listeners;

import app.dialog.anim.AnimatedDialog;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class PreviewDismissListener implements AnimatedDialog.OnDismissListener {
    public final TakePhotoActivity activity;

    public PreviewDismissListener(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public final void onDismiss() {
        TakePhotoActivity takePhotoActivity = this.activity;
        takePhotoActivity.ivScan.postDelayed(new PreviewReadyRunnable(takePhotoActivity), 600L);
    }
}
