package app.listeners;

import android.animation.Animator;

import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

/**
 * Keeps the QR scan line of the camera screen sweeping: each time the sweep ends it starts again,
 * for as long as the screen stays in QR mode (scanType 3). Cancelling the set (leaving the mode)
 * stops it for good.
 */
public final class ScanAnimatorListener implements Animator.AnimatorListener {
    public final NewTakePhotoActivity activity;
    private boolean cancelled;

    public ScanAnimatorListener(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && activity.scanType == 3 && !activity.isFinishing()) {
            // Started again on the next message: a set restarted from its own end callback ends at once.
            activity.ivScan.post(animation::start);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
