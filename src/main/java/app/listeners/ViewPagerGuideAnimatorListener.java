/*
 * Controls the guide animation around the fake drag, sharing the dragDirection field with
 * ViewPagerFakeDragListener. Start sets the direction to 1, and each repeat sets it to -1. The end
 * stops the fake drag, hides the guide pager and shows the image and crop polygon.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import pdf.scanner.pdf.reader.image.scan.activity.PhotoCropActivity;

public class ViewPagerGuideAnimatorListener extends AnimatorListenerAdapter {
    private final PhotoCropActivity activity;
    private final ViewPager2 pager;

    public ViewPagerGuideAnimatorListener(PhotoCropActivity activity, ViewPager2 pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.dragDirection = 1;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // The value is set, not toggled, so from the first repeat on the direction stays negative.
        activity.dragDirection = -1;
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        pager.endFakeDrag();
        activity.vpGuide.setVisibility(View.GONE);
        activity.mIvImage.setVisibility(View.VISIBLE);
        activity.mPolygonCropView.setVisibility(View.VISIBLE);
    }
}
