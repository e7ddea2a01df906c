/*
 * Runs the capture animation once the flash effect ends. It hides the flash layer, shows the image
 * layer mClImage and shrinks it, then hands a second group of animators to ThumbnailAnimListener,
 * which moves the image onto the mClPhoto thumbnail slot. The shrink phase scales from 1.0 to 0.3
 * and moves the image 100 px right and down. The second phase starts from exactly those values and
 * ends at the thumbnail's offset and scale, so the hand-off has no jump. Only onAnimationEnd does
 * any work.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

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
        // These sizes must come from a view that has been laid out. A width or height of 0 makes
        // the float divisions below give infinity.
        int width = newTakePhotoActivity.mClImage.getWidth();
        int height = newTakePhotoActivity.mClImage.getHeight();
        int thumbWidthPx = AppUtils.dpToPx(newTakePhotoActivity, 36.0f);
        float fullScale = 1.0f;
        // Target scale is thumbnail pixels over view size. For example, 36 dp giving 108 px on a
        // 1080 px wide mClImage makes thumbScaleX 0.1.
        float thumbHeightPx = ((float) AppUtils.dpToPx(newTakePhotoActivity, 44.0f)) / 1.0f;
        float thumbScaleX = (((float) thumbWidthPx) / 1.0f) / ((float) width);
        // For example, 44 dp at 3x density is 132 px, so on a 1920 px tall mClImage thumbScaleY is
        // 0.06875.
        float thumbScaleY = (thumbHeightPx / ((float) height));
        float previewX = newTakePhotoActivity.mPreviewView.getX();
        float previewY = newTakePhotoActivity.mPreviewView.getY();
        newTakePhotoActivity.mPreviewView.getWidth();
        newTakePhotoActivity.mPreviewView.getHeight();
        float photoX = newTakePhotoActivity.mClPhoto.getX();
        float photoY = newTakePhotoActivity.mClPhoto.getY();
        float imageX = newTakePhotoActivity.mClImage.getX();
        newTakePhotoActivity.mClImage.getY();
        float bottomY = newTakePhotoActivity.mClBottom.getY();
        // photoOffsetX is mClPhoto's x relative to mClImage. photoOffsetY adds mClPhoto's y to
        // mClBottom's offset below the preview's top.
        float photoOffsetX = photoX - imageX;
        float photoOffsetY = (bottomY - previewY) + photoY;
        AnimationUtils.loadAnimation(newTakePhotoActivity, R.anim.anim_take_photo_set);
        newTakePhotoActivity.mClBottom.getX();
        newTakePhotoActivity.mClBottom.getY();
        ObjectAnimator shrinkTranslateX = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationX", new float[]{0.0f, 100.0f});
        ObjectAnimator shrinkTranslateY = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationY", new float[]{0.0f, 100.0f});
        ObjectAnimator shrinkScaleX = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleX", new float[]{fullScale, 0.3f});
        ObjectAnimator shrinkScaleY = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleY", new float[]{fullScale, 0.3f});
        // The pivot sits at the top-left corner, so scaling shrinks the view toward that corner
        // and the translations position the corner itself.
        newTakePhotoActivity.mClImage.setPivotX(0.0f);
        newTakePhotoActivity.mClImage.setPivotY(0.0f);
        shrinkTranslateX.setStartDelay(0);
        shrinkTranslateX.setDuration(300);
        shrinkTranslateY.setStartDelay(0);
        shrinkTranslateY.setDuration(300);
        shrinkScaleX.setStartDelay(0);
        shrinkScaleX.setDuration(300);
        shrinkScaleY.setStartDelay(0);
        shrinkScaleY.setDuration(300);
        // These are the second-phase targets. For example, mClPhoto at x 40 with mClImage at x 0
        // gives a photoOffsetX of 40. mClBottom at y 1600, the preview at y 100 and mClPhoto at y
        // 20 give a photoOffsetY of 1520.
        ObjectAnimator flyTranslateX = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationX", new float[]{100.0f, photoOffsetX});
        ObjectAnimator flyTranslateY = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "translationY", new float[]{100.0f, photoOffsetY});
        ObjectAnimator flyScaleX = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleX", new float[]{0.3f, thumbScaleX});
        ObjectAnimator flyScaleY = ObjectAnimator.ofFloat(newTakePhotoActivity.mClImage, "scaleY", new float[]{0.3f, thumbScaleY});
        newTakePhotoActivity.mClImage.setPivotX(0.0f);
        newTakePhotoActivity.mClImage.setPivotY(0.0f);
        flyTranslateX.setDuration(1000);
        flyTranslateY.setDuration(1000);
        flyScaleX.setDuration(1000);
        flyScaleY.setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        // Setting the set's duration applies it to each child, so the four shrink animators play
        // for 300 ms together.
        animatorSet.setDuration(300);
        // The second-phase animators are not started here. ThumbnailAnimListener plays them after
        // this set ends.
        animatorSet.addListener(new ThumbnailAnimListener(newTakePhotoActivity, flyTranslateX, flyTranslateY, flyScaleX, flyScaleY));
        animatorSet.playTogether(new Animator[]{shrinkScaleX, shrinkScaleY, shrinkTranslateX, shrinkTranslateY});
        animatorSet.start();
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
