/*
 * Draws a circular progress ring: a full track circle, then an arc in the ring colour that grows
 * clockwise from the left side as progress goes from 0 to 100. startProgressAnimation fills the
 * ring linearly over two seconds, and setProgress sets the value directly; both cause a redraw.
 * The size comes from onLayout, so any draw before layout uses zero width and height.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.image.filter.AppUtils;

public class ShutterProgressView extends View {

    public Context context;
    public Paint trackPaint, progressPaint, dotPaint;
    public RectF arcBounds;
    /**
     * Progress runs from 0 to 100. A startAngle of 180 is the leftmost point, because canvas
     * angles start at three o'clock and turn clockwise.
     */
    public float strokeWidth = 30, progress = 0, startAngle = 180;
    public int ringColor, trackColor;
    public float viewWidth, viewHeight;
    public ObjectAnimator progressAnimator;

    public ShutterProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        this.strokeWidth = AppUtils.dpToPxUnchecked(context, 3.0F);
        this.ringColor = Color.parseColor("#5B6BBF");
        this.trackColor = Color.parseColor("#384375");

        // Initialize paint objects
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(this.trackColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.RED);

        // Initialize the arc bounds
        arcBounds = new RectF();
    }

    public void startProgressAnimation() {
        progressAnimator = ObjectAnimator.ofFloat(this, "progress", 100.0F);
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        // Each frame's value is written straight into progress and followed by invalidate, so the
        // ring updates on every frame.
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                progress = animatedValue;
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the background track
        arcBounds.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);

        // Calculate progress angle
        float sweepAngle = (progress / 100) * 360;

        float circleCenterX = viewWidth / 2f;
        float circleCenterY = viewHeight / 2f;
        float viewCircuit = viewWidth - (strokeWidth * 2);
        // The radius is taken from the width alone, so the dot lines up with the arc only when the
        // view is square.
        float radius = viewCircuit / 2;

        // Progress up to 1 would sweep at most 3.6°, so a round dot as wide as the stroke marks
        // the start instead.
        if (progress > 0 && progress <= 1) {
            // Very small progress is drawn as a single dot at the start angle
            double angleInRadians = startAngle * 3.1415925F / 180.0F;
            float xVal = (float) (circleCenterX + radius * Math.cos(angleInRadians));
            float yVal = (float) (circleCenterY + radius * Math.sin(angleInRadians));
            PointF gradientPosition = new PointF(xVal, yVal);
            dotPaint.setColor(ringColor);
            canvas.drawCircle(gradientPosition.x, gradientPosition.y, strokeWidth / 2, dotPaint);
        } else {
            // Both gradient stops use the ring colour, so the arc is solid; the rotation lines the
            // gradient's start up with startAngle.
            SweepGradient gradient = new SweepGradient(viewWidth / 2f, viewHeight / 2f, new int[]{ringColor, ringColor}, null);
            Matrix m = new Matrix();
            m.setRotate(startAngle, viewWidth / 2f, viewHeight / 2f);
            gradient.setLocalMatrix(m);
            progressPaint.setShader(gradient);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setRingColor(int color) {
        // This does not redraw; the new colour appears at the next onDraw.
        this.ringColor = color;
    }
}
