/*
 * Drives a fake drag of the guide pager from an integer animator: on each frame, the animated
 * value multiplied by the activity's drag direction is passed as the drag offset.
 */
package app.listeners;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;

public class ViewPagerFakeDragListener implements ValueAnimator.AnimatorUpdateListener {
    private final PhotoCropActivity activity;
    private final ViewPager2 pager;

    public ViewPagerFakeDragListener(PhotoCropActivity activity, ViewPager2 pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        Integer offset = ((Integer) animator.getAnimatedValue()).intValue() * activity.dragDirection;
        // fakeDragBy needs an active fake drag, so one is begun on the first frame; e.g. value 40
        // with direction -1 drags by -40 px.
        if (!pager.isFakeDragging()) {
            pager.beginFakeDrag();
        }
        pager.fakeDragBy((float) offset.intValue());
    }
}
