// Replaces android.king.signature.view.PaintView of the hand-writing pad library (no artifact
// served): a view that records finger strokes in the chosen pen colour and width on a bitmap,
// clears, and gives the drawn bitmap (optionally cropped to the drawn area). Written from
// AddSignatureActivity and SignatureThumbnailTask.
package android.king.signature.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PaintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path stroke = new Path();
    /** Union of everything drawn since the last reset, in view coordinates. */
    private final RectF drawnArea = new RectF();
    private boolean areaStarted;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private boolean hasDraw;
    private float lastX;
    private float lastY;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sets up a width x height drawing surface (sizes below 1 are taken as 1). What was drawn is
     * kept, cropped to the new size. path (a folder for the pad's files) is not needed here.
     */
    public void init(int width, int height, String path) {
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        if (old != null) {
            bitmapCanvas.drawBitmap(old, 0, 0, null);
            old.recycle();
        }
        invalidate();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /** True once anything has been drawn since the last reset. */
    public boolean hasDraw() {
        return hasDraw;
    }

    /** Clears the drawing. */
    public void reset() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        stroke.reset();
        drawnArea.setEmpty();
        areaStarted = false;
        hasDraw = false;
        invalidate();
    }

    /**
     * A copy of the drawing, or null before init. With crop, only the drawn area (with a margin of
     * half the pen width) is returned; an empty drawing then gives null.
     */
    public Bitmap getBitmap(boolean crop) {
        if (bitmap == null) {
            return null;
        }
        if (!crop) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (!hasDraw) {
            return null;
        }
        float margin = paint.getStrokeWidth() / 2;
        int left = Math.max(0, (int) Math.floor(drawnArea.left - margin));
        int top = Math.max(0, (int) Math.floor(drawnArea.top - margin));
        int right = Math.min(bitmap.getWidth(), (int) Math.ceil(drawnArea.right + margin));
        int bottom = Math.min(bitmap.getHeight(), (int) Math.ceil(drawnArea.bottom + margin));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        canvas.drawPath(stroke, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmapCanvas == null) {
            init(getWidth(), getHeight(), null);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroke.reset();
                stroke.moveTo(x, y);
                // A tap alone leaves a dot.
                stroke.lineTo(x + 0.1f, y + 0.1f);
                lastX = x;
                lastY = y;
                addToArea(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                addToArea(x, y);
                break;
            case MotionEvent.ACTION_UP:
                stroke.lineTo(x, y);
                addToArea(x, y);
                bitmapCanvas.drawPath(stroke, paint);
                stroke.reset();
                hasDraw = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                stroke.reset();
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    private void addToArea(float x, float y) {
        if (areaStarted) {
            drawnArea.union(x, y);
        } else {
            drawnArea.set(x, y, x, y);
            areaStarted = true;
        }
    }
}
