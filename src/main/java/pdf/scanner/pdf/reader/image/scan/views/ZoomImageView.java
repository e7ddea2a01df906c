package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.signature.view.ZoomScaleListener;

/**
 * An image that can be pinched (between its fitted size and five times that) and, when enlarged,
 * dragged, without ever leaving a gap at an edge it could cover. getScaleMatrix() maps picture
 * pixels to view pixels, so the signature screen can pin its signatures to picture points; the
 * listener hears every zoom step and every drag step.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 5f;

    private final Matrix scaleMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final float[] values = new float[9];
    private float fitScale = 1f;
    private float lastX;
    private float lastY;
    private int lastPointerCount;
    private boolean fitted;
    public OnZoomImageViewScaleListener scaleListener;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        fitImage();
    }

    public void setOnZoomImageViewScaleListener(OnZoomImageViewScaleListener listener) {
        this.scaleListener = listener;
    }

    /** Picture-to-view matrix currently applied (a live object: do not change it). */
    public Matrix getScaleMatrix() {
        return scaleMatrix;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (scaleMatrix == null) {
            // Called from the super constructor (android:src), before the fields exist.
            return;
        }
        fitted = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
        fitImage();
    }

    /** Shows the whole picture centred, as large as the view allows. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0 || fitted) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        fitScale = Math.min(width / (float) dw, height / (float) dh);
        scaleMatrix.reset();
        scaleMatrix.postScale(fitScale, fitScale);
        scaleMatrix.postTranslate((width - dw * fitScale) / 2f, (height - dh * fitScale) / 2f);
        setImageMatrix(scaleMatrix);
        fitted = true;
    }

    public float getCurrentScale() {
        scaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** One pinch step from the detector: zooms about the fingers, kept within the allowed range. */
    public void handleScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return;
        }
        float factor = detector.getScaleFactor();
        float current = getCurrentScale();
        float target = current * factor;
        float min = fitScale;
        float max = fitScale * MAX_ZOOM;
        if (target < min) {
            factor = min / current;
        } else if (target > max) {
            factor = max / current;
        }
        if (factor == 1f) {
            return;
        }
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        scaleMatrix.postScale(factor, factor, focusX, focusY);
        keepInside();
        setImageMatrix(scaleMatrix);
        if (scaleListener != null) {
            scaleListener.applyZoomToSignatures(focusX, focusY, factor, 0f);
        }
    }

    /** End of a pinch: the next drag starts from where the remaining finger is. */
    public void handleScaleEnd(ScaleGestureDetector detector) {
        lastPointerCount = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    float[] before = translation();
                    scaleMatrix.postTranslate(x - lastX, y - lastY);
                    keepInside();
                    setImageMatrix(scaleMatrix);
                    float[] after = translation();
                    float dx = after[0] - before[0];
                    float dy = after[1] - before[1];
                    if ((dx != 0 || dy != 0) && scaleListener != null) {
                        scaleListener.moveSignatures(dx, dy);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private float[] translation() {
        scaleMatrix.getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    /**
     * A picture smaller than the view stays centred on that axis; a larger one may not be dragged
     * so far that a gap opens at an edge.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        scaleMatrix.mapRect(rect);
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        scaleMatrix.postTranslate(dx, dy);
    }

    /** Told about zooming and panning so overlays can follow the picture. */
    public interface OnZoomImageViewScaleListener {
        /** The picture was scaled by scaleFactor about (zoomCenterX, zoomCenterY). */
        void applyZoomToSignatures(float zoomCenterX, float zoomCenterY, float scaleFactor, float degrees);

        /** The picture moved by (dx, dy) view pixels. */
        void moveSignatures(float dx, float dy);
    }
}
