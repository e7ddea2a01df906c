/*
 * A ViewPager whose paging can be turned off through the canScroll flag. Outside code sets the
 * left and right flags and the pagerLeft and pagerRight flags. Each intercepted touch then
 * recomputes canScroll from them, and onTouchEvent uses that result to accept or refuse the
 * gesture.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyImageViewPager extends ViewPager {
    /**
     * Only stored and returned by this class; no paging logic reads it.
     */
    public PdfImageView zoomImageView;

    public boolean left;
    public boolean right;
    public boolean pagerLeft;
    public boolean pagerRight;
    public boolean canScroll;

    public PdfImageView getZoomImageView() {
        return zoomImageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // If left is set, it takes precedence over right. When neither is set, canScroll keeps the
        // value last passed to setCanScroll.
        if (left) {
            this.canScroll = this.pagerRight;
        } else if (right) {
            this.canScroll = this.pagerLeft;
        }
        // Returning false lets child views keep the gesture, so the pager never starts a page
        // swipe.
        if (!this.canScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Refusing the event here stops the pager from paging even when it already holds the
        // gesture.
        if (!this.canScroll) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setLeft(boolean z) {
        this.left = z;
    }

    public void setPagerLeft(boolean z) {
        this.pagerLeft = z;
    }

    public void setPagerRight(boolean z) {
        this.pagerRight = z;
    }

    public void setRight(boolean z) {
        this.right = z;
    }

    public void setZoomImageView(PdfImageView zoomImageView) {
        this.zoomImageView = zoomImageView;
    }

    public MyImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
