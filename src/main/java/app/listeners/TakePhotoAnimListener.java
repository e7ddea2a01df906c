package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

/**
 * Runs when the flash animation ends. It hides the flash overlay, shows mClImage, then shrinks and
 * moves it toward mClPhoto in two phases. This listener runs the first phase;
 * ThumbnailAnimListener runs the second.
 */
public class TakePhotoAnimListener implements Animator.AnimatorListener {
    public final NewTakePhotoActivity activity;

    public TakePhotoAnimListener(NewTakePhotoActivity newTakePhotoActivity) {
        this.activity = newTakePhotoActivity;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.activity.mClTakePhotoFlash.setVisibility(View.GONE);
        this.activity.mClImage.setVisibility(View.VISIBLE);
        NewTakePhotoActivity newTakePhotoActivity = this.activity;
        int width = newTakePhotoActivity.mClImage.getWidth();
        int height = newTakePhotoActivity.mClImage.getHeight();
        int dpToPx = AppUtils.dpToPx(newTakePhotoActivity, 36.0f);
        float f = 1.0f;
        // Target scale is thumbnail pixels over view size. For example, 36 dp giving 108 px on a
        // 1080 px wide mClImage makes scaleX2 0.1.
        float dpToPx2 = ((float) AppUtils.dpToPx(newTakePhotoActivity, 44.0f)) / 1.0f;
        float scaleX2 = (((float) dpToPx) / 1.0f) / ((float) width);
        // If mClImage has not been laid out, width or height is 0 and this float division yields
        // Infinity rather than throwing.
        float scaleY2 = (dpToPx2 / ((float) height));
        float x = newTakePhotoActivity.mPreviewView.getX();
        float y = newTakePhotoActivity.mPreviewView.getY();
        newTakePhotoActivity.mPreviewView.getWidth();
        newTakePhotoActivity.mPreviewView.getHeight();
        float x2 = newTakePhotoActivity.mClPhoto.getX();
        float y2 = newTakePhotoActivity.mClPhoto.getY();
        float x3 = newTakePhotoActivity.mClImage.getX();
        newTakePhotoActivity.mClImage.getY();
        float y3 = newTakePhotoActivity.mClBottom.getY();
        // f2 is mClPhoto's x relative to mClImage. f3 adds mClPhoto's y to mClBottom's offset
        // below the preview's top.
        float f2 = x2 - x3;
        float f3 = (y3 - y) + y2;
        AnimationUtils.loadAnimation(newTakePhotoActivity, R.anim.anim_take_photo_set);
        newTakePhotoActivity.mClBottom.getX();
        newTakePhotoActivity.mClBottom.getY();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationX", new float[]{0.0f, 100.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationY", new float[]{0.0f, 100.0f});
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleX", new float[]{f, (float) 0.3});
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleY", new float[]{f, (float) 0.3});
        // A top-left pivot makes scaling shrink toward the corner, so the translation values place
        // that corner.
        newTakePhotoActivity.mClImage.setPivotX(0.0f);
        newTakePhotoActivity.mClImage.setPivotY(0.0f);
        ofFloat.setStartDelay(0);
        ofFloat.setDuration(300);
        ofFloat2.setStartDelay(0);
        ofFloat2.setDuration(300);
        ofFloat3.setStartDelay(0);
        ofFloat3.setDuration(300);
        ofFloat4.setStartDelay(0);
        ofFloat4.setDuration(300);
        // Phase two starts from 100 px and 0.3, the values phase one ends on, so the view does not
        // jump between phases.
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationX", new float[]{100.0f, f2});
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationY", new float[]{100.0f, f3});
        ObjectAnimator ofFloat7 = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleX", new float[]{(float) 0.3, scaleX2});
        ObjectAnimator ofFloat8 = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleY", new float[]{(float) 0.3, scaleY2});
        newTakePhotoActivity.mClImage.setPivotX(0.0f);
        newTakePhotoActivity.mClImage.setPivotY(0.0f);
        ofFloat5.setDuration(1000);
        ofFloat6.setDuration(1000);
        ofFloat7.setDuration(1000);
        ofFloat8.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        // AnimatorSet.setDuration overrides each child's own duration, so phase one takes 300 ms.
        animatorSet.setDuration(300);
        // The phase-two animators are not started here; the listener runs them when this set ends.
        animatorSet.addListener(new ThumbnailAnimListener(newTakePhotoActivity, ofFloat5, ofFloat6, ofFloat7, ofFloat8));
        animatorSet.playTogether(new Animator[]{ofFloat3, ofFloat4, ofFloat, ofFloat2});
        animatorSet.start();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
