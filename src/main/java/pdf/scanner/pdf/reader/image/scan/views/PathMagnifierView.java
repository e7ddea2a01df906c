/*
 * Shows a circular 2x magnifier of a source bitmap around a touch point, drawn in a top corner of
 * the view. onLayout allocates an offscreen buffer the size of the view. updateMagnifier needs
 * that buffer, so it must run after layout; it clears the buffer, draws the ring, clips to a
 * circle, paints the scaled bitmap and requests a redraw. onDraw copies the buffer to the screen
 * and adds crosshair ticks at the lens center. Both methods choose the corner from the shared
 * touchX, touchY and radius fields with the same test.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.filter.AppUtils;

public class PathMagnifierView extends View {

    public final Path circlePath = new Path();
    public final Matrix scaleMatrix = new Matrix();
    public float touchX;
    public float touchY;
    public Bitmap buffer;
    public Bitmap sourceBitmap;
    /**
     * Raw pixels, not dp. circlePath is built from this value once in the constructor, so changing
     * radius later does not resize the clip.
     */
    public int radius = 175;
    /**
     * These defaults are replaced in the constructor by dp-converted sizes.
     */
    public int borderWidth = 6;
    public int tickLength = 6;
    public int tickStrokeWidth = 6;
    public Paint fillPaint, ringPaint, tickPaint;
    public Canvas bufferCanvas;

    public PathMagnifierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        borderWidth = AppUtils.dpToPx(context, 3.0f);
        tickLength = AppUtils.dpToPx(context, 10.0f);
        tickStrokeWidth = AppUtils.dpToPx(context, 2.0f);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#3C4B87"));
        fillPaint.setFilterBitmap(true);

        // Create ring border paint
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(borderWidth);
        ringPaint.setColor(Color.parseColor("#3C4B87"));
        ringPaint.setFilterBitmap(true);

        // Create crosshair tick paint
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(Color.parseColor("#3C4B87"));
        tickPaint.setFilterBitmap(true);

        // Create circle path where the magnified bitmap will be rendered
        circlePath.addCircle(radius, radius, radius, Path.Direction.CW);
        // With a scale of 2, each source pixel covers a 2x2 area in the lens; the translation in
        // updateMagnifier doubles the touch point to match.
        scaleMatrix.setScale(2.0f, 2.0f);
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void updateMagnifier(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;

        // A fresh Canvas starts with no translation or clip, so the transforms from the previous
        // call do not pile up.
        bufferCanvas = new Canvas(buffer);

        // Clear the buffer
        Paint paint = new Paint();
        // CLEAR makes every buffer pixel transparent, so the old lens and ring vanish and the rest
        // of the view shows through.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        bufferCanvas.drawPaint(paint);

        if (sourceBitmap != null) {
            // Lens goes top-right when the touch is in the left half of the bitmap (integer
            // division) and no lower than getY() plus radius; otherwise it goes top-left.
            if (this.touchX <= (sourceBitmap.getWidth() / 2) && this.touchY <= (getY() + this.radius)) {
                // Touch is in the top-left region, draw magnifier on top right.

                // Draw border
                bufferCanvas.drawCircle(
                        getWidth() - radius - borderWidth,
                        radius + borderWidth,
                        radius + borderWidth / 2,
                        ringPaint
                );

                // The ring's radius is radius + borderWidth / 2 and its stroke is borderWidth
                // wide, so it covers roughly radius to radius + borderWidth, just outside the
                // clipped image. This translation moves the origin to the top-left of the lens
                // square, so circlePath, centered at (radius, radius), lands on the ring's center.
                bufferCanvas.translate(
                        (getWidth() - radius * 2) - borderWidth,
                        0 + borderWidth
                );
            } else {
                // Draw border
                bufferCanvas.drawCircle(
                        radius + borderWidth,
                        radius + borderWidth,
                        radius + borderWidth / 2,
                        ringPaint
                );

                // Same origin shift for the top-left lens, whose center is (radius + borderWidth,
                // radius + borderWidth).
                bufferCanvas.translate(
                        0 + borderWidth,
                        0 + borderWidth
                );
            }
            bufferCanvas.clipPath(circlePath);

            // Places the doubled touch point at the lens center. Example: radius 175 and touchX
            // 100 give a shift of -25; source x 100 scales to 200 and ends at 175, the center.
            bufferCanvas.translate(
                    radius - this.touchX * 2,
                    radius - this.touchY * 2
            );

            bufferCanvas.drawBitmap(
                    sourceBitmap,
                    scaleMatrix,
                    null
            );
        }

        // Request redraw
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (sourceBitmap != null) {
            canvas.drawBitmap(
                    buffer,
                    0,
                    0,
                    null
            );

            // Repeats the corner test from updateMagnifier, so the ticks mark the lens center,
            // where the touched point appears.
            if (this.touchX <= (sourceBitmap.getWidth() / 2) && this.touchY <= (getY() + this.radius)) {
                // Touch is in the top-left region, magnifier is on top right.

                float bx = getWidth() - radius - borderWidth;
                float by = radius + borderWidth;

                // Draw horizontal tick
                canvas.drawLine(
                        bx - tickLength,
                        by,
                        bx + tickLength,
                        by,
                        tickPaint
                );

                // Draw vertical tick
                canvas.drawLine(
                        bx,
                        by - tickLength,
                        bx,
                        by + tickLength,
                        tickPaint
                );
            } else {
                float bx = radius + borderWidth;
                float by = radius + borderWidth;

                // Draw horizontal tick
                canvas.drawLine(
                        bx - tickLength,
                        by,
                        bx + tickLength,
                        by,
                        tickPaint
                );

                // Draw vertical tick
                canvas.drawLine(
                        bx,
                        by - tickLength,
                        bx,
                        by + tickLength,
                        tickPaint
                );
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recreate the buffer bitmap at the view's current size
        try {
            // The buffer is sized to the view so it can be drawn at (0, 0). ARGB_4444 keeps alpha,
            // so cleared areas stay transparent. If allocation fails, buffer keeps its previous
            // value.
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
            bufferCanvas = new Canvas(buffer);
        } catch (OutOfMemoryError ignore) {}
    }
}
