package j.c;

import android.os.CountDownTimer;

/**
 * Automatic capture of the Camera1 screen: for the given time it watches the holder's document
 * detection; when it runs out and the document has stayed in place for at least requiredFrames
 * analysed frames, it stops detecting and asks the screen to take the picture, otherwise it
 * starts another round. Clearing holder.detecting (or cancel) ends it.
 */
public class DetectCountdownTimer extends CountDownTimer {
    public final CameraHolder holder;
    public final int requiredFrames;

    public DetectCountdownTimer(CameraHolder holder, long millisInFuture, long countDownInterval, int requiredFrames) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
        this.requiredFrames = requiredFrames;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!holder.detecting) {
            cancel();
        }
    }

    @Override
    public void onFinish() {
        if (!holder.detecting || holder.camera == null) {
            return;
        }
        if (holder.stableFrames >= requiredFrames && !holder.isCapturing) {
            holder.detecting = false;
            holder.callback.takePicture();
        } else {
            start();
        }
    }
}
