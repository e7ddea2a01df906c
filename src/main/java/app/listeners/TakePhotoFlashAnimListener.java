/*
 * Starts the capture "fly to thumbnail" animation once the flash overlay animation ends. It hides
 * the flash, shows the captured-image view, and works out the scale and translation that carry the
 * image onto the bottom photo thumbnail. It then plays a short first stage and hands prebuilt
 * second-stage animators to TakePhotoAnimEndListener, which plays them after a pause.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class TakePhotoFlashAnimListener implements Animator.AnimatorListener {
    public final TakePhotoActivity activity;

    public TakePhotoFlashAnimListener(TakePhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flash overlay is replaced by the image view before measuring, so the image view is
        // visible when its size is read.
        activity.mClTakePhotoFlash.setVisibility(View.GONE);
        activity.mClImage.setVisibility(View.VISIBLE);

        int imageWidth = activity.mClImage.getWidth();
        int imageHeight = activity.mClImage.getHeight();


        int destWidth = AppUtils.dpToPxUnchecked(activity, 36);
        int destHeight = AppUtils.dpToPxUnchecked(activity, 44);

        // Dividing by 1f forces float division; a zero width would give Infinity rather than
        // throw. For example, if 36 dp is 108 px and the image is 1080 px wide, scaleX is 0.1.
        float scaleX = destWidth / 1f / imageWidth;
        float scaleY = destHeight / 1f / imageHeight;

        float lastX = activity.mPreviewView.getX();
        float lastY = activity.mPreviewView.getY();
        float previewWidth = activity.mPreviewView.getWidth();
        float previewHeight = activity.mPreviewView.getHeight();
        //获取mClPhoto的x、y的坐标
        float photoX = activity.mClPhoto.getX();
        float photoY = activity.mClPhoto.getY();
        float imgX = activity.mClImage.getX();
        float imgY = activity.mClImage.getY();
        //获取mClBottom的x、y的坐标
        float bottomX = activity.mClBottom.getX();
        float bottomY = activity.mClBottom.getY();
        //计算从mClImageX移到mClPhotoX需要的距离
        float translationX = photoX - imgX;
        //计算Y方向需要移动的距离
        float translationY = bottomY - lastY + photoY;
        AnimationUtils.loadAnimation(activity, R.anim.anim_take_photo_set);

        //第一组动画
        float fX = 0;
        float fY = 0;
        float tX = 100;
        float tY = 100;
        // The first stage shrinks the image to 30% and moves it 100 px right and down over 300 ms.
        ObjectAnimator imgAnimatorTX = ObjectAnimator.ofFloat(activity.mClImage, "translationX", fX, tX);
        ObjectAnimator imgAnimatorTY = ObjectAnimator.ofFloat(activity.mClImage, "translationY", fY, tY);
        ObjectAnimator imgAnimatorSX = ObjectAnimator.ofFloat(activity.mClImage, "scaleX", 1f, 0.3f);
        ObjectAnimator imgAnimatorSY = ObjectAnimator.ofFloat(activity.mClImage, "scaleY", 1f, 0.3f);


        //设置放大缩小的参考点为左上角
        activity.mClImage.setPivotX(0f);
        activity.mClImage.setPivotY(0f);

        imgAnimatorTX.setStartDelay(0);
        imgAnimatorTX.setDuration(300);
        imgAnimatorTY.setStartDelay(0);
        imgAnimatorTY.setDuration(300);
        imgAnimatorSX.setStartDelay(0);
        imgAnimatorSX.setDuration(300);
        imgAnimatorSY.setStartDelay(0);
        imgAnimatorSY.setDuration(300);

        //第二组动画
        fX = 100;
        fY = 100;
        tX = translationX;
        tY = translationY;
        // The second stage starts where the first stage ends (100 px, 30%) and finishes at the
        // computed offsets and scale, so there is no jump between stages.
        ObjectAnimator endAnimatorTX = ObjectAnimator.ofFloat(activity.mClImage, "translationX", fX, tX);
        ObjectAnimator endAnimatorTY = ObjectAnimator.ofFloat(activity.mClImage, "translationY", fY, tY);
        ObjectAnimator endAnimatorSX = ObjectAnimator.ofFloat(activity.mClImage, "scaleX", 0.3f, scaleX);
        ObjectAnimator endAnimatorSY = ObjectAnimator.ofFloat(activity.mClImage, "scaleY", 0.3f, scaleY);

        //设置放大缩小的参考点为左上角
        activity.mClImage.setPivotX(0f);
        activity.mClImage.setPivotY(0f);

        endAnimatorTX.setDuration(1000);
        endAnimatorTY.setDuration(1000);
        endAnimatorSX.setDuration(1000);
        endAnimatorSY.setDuration(1000);

        AnimatorSet setStart = new AnimatorSet();
        // This 300 ms applies to each of the four first-stage animators.
        setStart.setDuration(300);

        // The second-stage animators are only passed to the listener here; they start after this
        // set ends.
        setStart.addListener(new TakePhotoAnimEndListener(activity, endAnimatorTX, endAnimatorTY, endAnimatorSX, endAnimatorSY));

        setStart.playTogether(
                imgAnimatorSX,
                imgAnimatorSY,
                imgAnimatorTX,
                imgAnimatorTY
        );

        setStart.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
