// Replaces com.jaygoo.widget.RangeSeekBar of the RangeSeekBar library (not served here): a
// single-thumb seek bar (range 0..100) drawing its track, progress, thumb and a formatted value
// indicator, reporting changes to an OnRangeChangedListener. Written from EditWatermarkActivity.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Keeps one clamped value in progress and maps it to an x between the padded track ends for
 * drawing. A touch's x is mapped back to a value, and every change goes through update to the
 * listener, with the reporting flag set for touches.
 */
public class RangeSeekBar extends View {
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float progress = 0f;
    private DecimalFormat indicatorDecimalFormat;
    private String indicatorStringFormat;
    private OnRangeChangedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    /**
     * attrs only reach View here; the library's RangeSeekBar reads its rsb_ attributes, such as
     * min, max and mode, from XML, while this stub keeps a fixed 0..100 single-thumb range.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /** Sets the value without a user touch: the listener gets isFromUser = false. */
    public void setProgress(float value) {
        update(value, false);
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorDecimalFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setIndicatorTextStringFormat(String format) {
        indicatorStringFormat = format;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** The indicator text: the value through the decimal format, then the string format. */
    public String getIndicatorText() {
        String text = indicatorDecimalFormat != null ? indicatorDecimalFormat.format(progress)
                : String.valueOf(progress);
        return indicatorStringFormat != null ? String.format(indicatorStringFormat, text) : text;
    }

    private void update(float value, boolean fromUser) {
        progress = Math.max(minProgress, Math.min(maxProgress, value));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, progress, maxProgress, fromUser);
        }
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = trackStart();
        float end = trackEnd();
        if (end <= start) {
            return;
        }
        float cy = getHeight() - getPaddingBottom() - 2 * thumbRadius();
        float x = start + (end - start) * (progress - minProgress) / (maxProgress - minProgress);
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFD7DDE3);
        canvas.drawLine(start, cy, end, cy, paint);
        paint.setColor(0xFF5082F0);
        canvas.drawLine(start, cy, x, cy, paint);
        canvas.drawCircle(x, cy, thumbRadius(), paint);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF2C2C2C);
        canvas.drawText(getIndicatorText(), x, cy - thumbRadius() - 4 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float start = trackStart();
        float end = trackEnd();
        float value = end > start
                ? minProgress + (event.getX() - start) / (end - start) * (maxProgress - minProgress)
                : progress;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                update(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    update(value, true);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
