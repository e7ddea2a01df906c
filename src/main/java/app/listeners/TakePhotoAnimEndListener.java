/*
 * Runs the second stage of the post-capture thumbnail animation. When the first stage ends, the
 * border overlay is shown and, 700 ms later, the four stored animators play together. Once they
 * finish, the flying image is hidden and reset, and the bottom photo thumbnail and count are
 * refreshed. A one-time "next step" hint may also be shown.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.card.CardTypeUtils;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class TakePhotoAnimEndListener implements Animator.AnimatorListener {
    public final TakePhotoActivity activity;
    public final ObjectAnimator translationXAnimator;
    public final ObjectAnimator translationYAnimator;
    public final ObjectAnimator scaleXAnimator;
    public final ObjectAnimator scaleYAnimator;

    /**
     * The four animators are created by the caller and only played here, so their start and end
     * values must already be set.
     */
    public TakePhotoAnimEndListener(TakePhotoActivity activity, ObjectAnimator imgAnimatorTX, ObjectAnimator imgAnimatorTY, ObjectAnimator imgAnimatorSX, ObjectAnimator imgAnimatorSY) {
        this.activity = activity;
        translationXAnimator = imgAnimatorTX;
        translationYAnimator = imgAnimatorTY;
        scaleXAnimator = imgAnimatorSX;
        scaleYAnimator = imgAnimatorSY;
    }


    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The border is shown as soon as the first stage ends and stays visible through the 700 ms
        // pause.
        activity.mClTakePhotoAnimBorder.setVisibility(View.VISIBLE);
        activity.mClImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimatorSet setStart = new AnimatorSet();
                // AnimatorSet.setDuration applies to every child, so all four animators run for
                // 500 ms whatever duration each one has.
                setStart.setDuration(500);

                setStart.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Width and height are read here, but the hide and reset below do not
                        // depend on them.
                        int imageWidth = activity.mClImage.getWidth();
                        int imageHeight = activity.mClImage.getHeight();
                        activity.mClTakePhotoAnimBorder.setVisibility(View.GONE);
                        activity.mClImage.setVisibility(View.GONE);
                        // Resetting x puts the image view back at the left edge for the next
                        // capture's animation.
                        activity.mClImage.setX(0);

                        activity.isFirstScan = true;

                        // The count update runs only in multiple-capture mode; the label below is
                        // set from imageBeans in both modes.
                        if (activity.multiple) {
                            activity.updatePhotoCount();
                        }

                        // Shows the bitmap the capture callback stored, so the thumbnail matches
                        // the latest saved photo.
                        activity.mIvPhoto.setImageBitmap(activity.previewBitmap);
                        activity.mTvPhotoCount.setText(activity.imageBeans.size() + "");

                        // The hint is shown at most once per install. The pref is written as soon
                        // as it appears, and it is skipped for side types 2 and 3. For example, a
                        // first capture with side type 1 shows it; any later capture does not.
                        if (!AppUtils.getPrefBoolean(activity, "nextStepHaveShow", false)
                                && !CardTypeUtils.isSameType(activity.sideType, 2)
                                && !CardTypeUtils.isSameType(activity.sideType, 3)) {
                            activity.tvNextStep.setVisibility(View.VISIBLE);
                            AppUtils.putPrefBoolean(activity, "nextStepHaveShow", true);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Translation and scale run at the same time, so the image moves and shrinks as
                // one motion.
                setStart.playTogether(
                        translationXAnimator,
                        translationYAnimator,
                        scaleXAnimator,
                        scaleYAnimator
                );

                setStart.start();
            }
        }, 700);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
