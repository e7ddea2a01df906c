/*
 * Runs the second half of the capture animation after the shrink set from TakePhotoAnimListener
 * ends. It shows the border, waits 700 ms, then plays the four animators it was given together,
 * moving mClImage onto the thumbnail slot. When they finish, it hides the moving image, puts the
 * cropped bitmap and the image count into the thumbnail, and sets readyToScan.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.card.CardTypeUtils;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public class ThumbnailAnimListener implements Animator.AnimatorListener {
    public final NewTakePhotoActivity activity;
    /**
     * TakePhotoAnimListener builds and configures these four animators, and this class only starts
     * them.
     */
    public final ObjectAnimator translateXAnimator;
    public final ObjectAnimator translateYAnimator;
    public final ObjectAnimator scaleXAnimator;
    public final ObjectAnimator scaleYAnimator;

    public ThumbnailAnimListener(NewTakePhotoActivity newTakePhotoActivity, ObjectAnimator objectAnimator, ObjectAnimator objectAnimator2, ObjectAnimator objectAnimator3, ObjectAnimator objectAnimator4) {
        this.activity = newTakePhotoActivity;
        this.translateXAnimator = objectAnimator;
        this.translateYAnimator = objectAnimator2;
        this.scaleXAnimator = objectAnimator3;
        this.scaleYAnimator = objectAnimator4;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The border stays visible through the 700 ms wait and the 500 ms move, and the inner
        // onAnimationEnd hides it again.
        this.activity.mClTakePhotoAnimBorder.setVisibility(View.VISIBLE);
        this.activity.mClImage.postDelayed(new Runnable() {
            public void run() {
                AnimatorSet animatorSet = new AnimatorSet();
                // The set's 500 ms duration is applied to each child, replacing the 1000 ms set on
                // each animator.
                animatorSet.setDuration(500);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                        ThumbnailAnimListener.this.activity.mClImage.getWidth();
                        ThumbnailAnimListener.this.activity.mClImage.getHeight();
                        ThumbnailAnimListener.this.activity.mClTakePhotoAnimBorder.setVisibility(View.GONE);
                        ThumbnailAnimListener.this.activity.mClImage.setVisibility(View.GONE);
                        // setX works through translationX. translationY and scale keep their end
                        // values until the next shrink overwrites them, because its animators
                        // start from explicit values of 0 and 1.0.
                        ThumbnailAnimListener.this.activity.mClImage.setX(0.0f);
                        NewTakePhotoActivity newTakePhotoActivity = ThumbnailAnimListener.this.activity;
                        newTakePhotoActivity.readyToScan = true;
                        // The count is updated only in multiple mode. The text below always shows
                        // imageBeans.size(), for example "3" for three images.
                        if (newTakePhotoActivity.multipleMode) {
                            newTakePhotoActivity.updatePhotoCount();
                        }

                        NewTakePhotoActivity newTakePhotoActivity2 = ThumbnailAnimListener.this.activity;
                        // The thumbnail shows cropBitmap as it stands when the animation ends.
                        newTakePhotoActivity2.mIvPhoto.setImageBitmap(newTakePhotoActivity2.cropBitmap);
                        ThumbnailAnimListener.this.activity.mTvPhotoCount.setText("" + ThumbnailAnimListener.this.activity.imageBeans.size());
                        // The next-step hint appears at most once. It shows only while the flag is
                        // unset and scanType is neither 2 nor 3, and the flag is saved right away.
                        if (!AppUtils.getPrefBoolean(ThumbnailAnimListener.this.activity, "nextStepHaveShow", false) && !CardTypeUtils.matches(ThumbnailAnimListener.this.activity.scanType, 2) && !CardTypeUtils.matches(ThumbnailAnimListener.this.activity.scanType, 3)) {
                            ThumbnailAnimListener.this.activity.tvNextStep.setVisibility(View.VISIBLE);
                            AppUtils.putPrefBoolean(ThumbnailAnimListener.this.activity, "nextStepHaveShow", true);
                        }

                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                animatorSet.playTogether(new Animator[]{ThumbnailAnimListener.this.translateXAnimator, ThumbnailAnimListener.this.translateYAnimator, ThumbnailAnimListener.this.scaleXAnimator, ThumbnailAnimListener.this.scaleYAnimator});
                animatorSet.start();
            }
        }, 700);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
