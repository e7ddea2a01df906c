// Replaces com.github.chrisbanes.photoview.PhotoView (a modified copy with watermark members; not
// served here): an ImageView that fits its image, zooms by pinch and double tap, pans when zoomed,
// and can draw a watermark picture over the bottom end of the image whose tap goes to a
// ShareCallback. Written from LongImageShareActivity and PdfDetailsViewPagerAdapter.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.share.ShareCallback;

/**
 * Fits the drawable centred inside the padded view through baseMatrix, keeps pinch, double-tap and
 * pan zoom in suppMatrix, and combines both into drawMatrix, which applyMatrix re-centres or
 * clamps to the view edges after every change. onDraw then places the watermark in the
 * bottom-right corner of the shown image, and a confirmed single tap inside that box goes to the
 * ShareCallback.
 */
public class PhotoView extends ImageView {
    /** Draw the watermark picture (set by setPic) over the image. */
    public boolean watermarkVisible;

    private float minScale = 1f;
    private float midScale = 1.75f;
    private float maxScale = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];

    private Drawable watermark;
    private final Rect watermarkBounds = new Rect();
    private ShareCallback removeWatermarkListener;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float target = getScale() * factor;
                        if (target < minScale) {
                            factor = minScale / getScale();
                        } else if (target > maxScale) {
                            factor = maxScale / getScale();
                        }
                        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Unlike PhotoView, a drag here pans only while zoomed in, and no fling follows it;
            // PhotoView keeps the image moving after a fling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress() || getScale() <= 1f) {
                    return false;
                }
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float next = scale < midScale ? midScale : scale < maxScale ? maxScale : minScale;
                setScale(next, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (watermarkVisible && watermark != null && removeWatermarkListener != null
                        && watermarkBounds.contains((int) e.getX(), (int) e.getY())) {
                    removeWatermarkListener.onRemoveWatermark();
                    return true;
                }
                return performClick();
            }
        });
    }

    /** The watermark picture drawn while watermarkVisible is set. */
    public void setPic(int drawableRes) {
        watermark = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    public void setOnRemoveWatermarkListener(ShareCallback listener) {
        this.removeWatermarkListener = listener;
    }

    /**
     * PhotoView throws IllegalArgumentException when the minimum is not below the medium scale;
     * this stub instead raises the medium and maximum scales to match it.
     */
    public void setMinimumScale(float scale) {
        minScale = scale;
        if (midScale < minScale) {
            midScale = minScale;
        }
        if (maxScale < midScale) {
            maxScale = midScale;
        }
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms about the view centre (applied at once; animate is not needed by the callers). */
    public void setScale(float scale, boolean animate) {
        // PhotoView animates the zoom when animate is true; this stub ignores the flag.
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    private void setScale(float scale, float focusX, float focusY) {
        scale = Math.max(minScale, Math.min(maxScale, scale));
        suppMatrix.setScale(scale, scale, focusX, focusY);
        applyMatrix();
    }

    /**
     * PhotoView keeps the given scale type (FIT_CENTER by default) for its fit; this override
     * drops any type.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX: the fit and zoom are done here.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) { // null while ImageView's constructor sets the src drawable
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            updateBaseMatrix();
        }
        return changed;
    }

    /** Fits the drawable inside the view, centred. */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF displayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image centred when smaller than the view and its edges on screen when larger. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = displayRect(drawMatrix);
        if (rect != null) {
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = rect.width() <= vw ? (vw - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < vw ? vw - rect.right : 0;
            float dy = rect.height() <= vh ? (vh - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < vh ? vh - rect.bottom : 0;
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!watermarkVisible || watermark == null) {
            return;
        }
        RectF image = displayRect(drawMatrix);
        if (image == null) {
            image = new RectF(0, 0, getWidth(), getHeight());
        }
        image.offset(getPaddingLeft(), getPaddingTop());
        int w = watermark.getIntrinsicWidth() > 0 ? watermark.getIntrinsicWidth() : getWidth() / 4;
        int h = watermark.getIntrinsicHeight() > 0 ? watermark.getIntrinsicHeight() : w / 3;
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        int right = (int) Math.min(image.right, getWidth()) - margin;
        int bottom = (int) Math.min(image.bottom, getHeight()) - margin;
        watermarkBounds.set(right - w, bottom - h, right, bottom);
        watermark.setBounds(watermarkBounds);
        watermark.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean zoomed = getScale() > 1f || event.getPointerCount() > 1;
        if (getParent() != null) {
            // A parent scroll view keeps the finger while the image is not zoomed in.
            getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
