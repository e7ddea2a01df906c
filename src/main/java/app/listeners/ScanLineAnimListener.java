package app.listeners;

import android.animation.Animator;
import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

/**
 * Keeps the QR scan line of the camera screen sweeping: each time the sweep ends it starts again
 * while the QR frame is on screen. Cancelling the set (leaving QR mode) stops it for good.
 */
public final class ScanLineAnimListener implements Animator.AnimatorListener {
    public final TakePhotoActivity activity;
    private boolean cancelled;

    public ScanLineAnimListener(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && activity.clScan.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
            // Started again on the next message: a set restarted from its own end callback ends at once.
            activity.clScan.post(animation::start);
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
