/*
 * Triggers takePhoto on an animation frame whose integer value is 3, but only while autoTakePhoto
 * is on for the activity.
 */
package app.listeners;

import android.animation.ValueAnimator;

import java.util.Objects;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class CameraAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TakePhotoActivity activity;

    public CameraAnimatorListener(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The animator must produce Integer values; the check runs on every frame that lands
        // exactly on 3, and no other value has any effect.
        if (((Integer) valueAnimator.getAnimatedValue()).intValue() == 3) {
            Objects.requireNonNull(this.activity);
            if (this.activity.autoTakePhoto) {
                this.activity.takePhoto();
            }
        }
    }
}
