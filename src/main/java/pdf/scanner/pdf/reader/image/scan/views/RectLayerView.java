/*
 * Draws a closed four-sided shape over OpenCV points, such as a detected page edge, with a filled
 * interior and a stroked border on top. Callers pass corners through setSourceList, which copies
 * them into the view's own list and requests a redraw; onDraw then traces them in perimeter order.
 * Fewer than three points draw nothing.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.filter.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Point;

public class RectLayerView extends View {

    public Paint fillPaint, strokePaint;
    /**
     * setSourceList refills this list; getSourceList returns the same instance, so edits made
     * through it show only at the next redraw, because nothing calls invalidate for them.
     */
    public List<Point> sourcePoints = new ArrayList<>();
    public Context context;

    public RectLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#403D8FFF"));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(AppUtils.dpToPxUnchecked(this.context, 4.0F));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.SQUARE);
        strokePaint.setColor(Color.parseColor("#3D8FFF"));
    }

    public List<Point> getSourceList() {
        return sourcePoints;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three points are enough for a closed shape: the path then runs 0, 1, 2 and back to 0,
        // giving a triangle.
        if (sourcePoints == null || sourcePoints.size() < 3) return;
        // Points are ordered top-left, top-right, bottom-left, bottom-right
        Path drawPath = new Path();
        if (sourcePoints != null && sourcePoints.size() >= 1) {
            drawPath.moveTo(
                    (float) sourcePoints.get(0).x,
                    (float) sourcePoints.get(0).y);
        }
        if (sourcePoints != null && sourcePoints.size() >= 2) {
            drawPath.lineTo(
                    (float) sourcePoints.get(1).x,
                    (float) sourcePoints.get(1).y);
        }
        // Visiting index 3 before index 2 walks the corners around the edge (0→1→3→2) rather than
        // across a diagonal, which would give a bow-tie shape.
        if (sourcePoints != null && sourcePoints.size() >= 4) {
            drawPath.lineTo(
                    (float) sourcePoints.get(3).x,
                    (float) sourcePoints.get(3).y);
        }
        if (sourcePoints != null && sourcePoints.size() >= 3) {
            drawPath.lineTo(
                    (float) sourcePoints.get(2).x,
                    (float) sourcePoints.get(2).y);
        }
        if (sourcePoints != null && sourcePoints.size() >= 1) {
            drawPath.lineTo(
                    (float) sourcePoints.get(0).x,
                    (float) sourcePoints.get(0).y);
        }
        // The fill is drawn first so the border stroke is painted over its edge.
        canvas.drawPath(drawPath, fillPaint);
        canvas.drawPath(drawPath, strokePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float measuredWidth = getWidth();
        float measuredHeight = getHeight();
    }

    public void setSourceList(List<Point> points) {
        // Clearing first means each call replaces the points rather than appending to them, so the
        // list holds only the latest set.
        sourcePoints.clear();
        sourcePoints.addAll(points);
        invalidate();
    }
}
