package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The camera's vertical zoom slider: a thin track with a round thumb, 0 at the bottom and the
 * maximum at the top. Dragging anywhere on it moves the thumb and reports start, every change and
 * stop to the listener; setProgress (from pinch zooming) only moves the thumb.
 */
public class VerticalSeekBar extends SliderView {
    private int maxProgress = 100;
    private int progress;
    public OnSlideChangeListener slideChangeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, "#66FFFFFF");
        progressPaint.setColor(Color.WHITE);
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.slideChangeListener = listener;
    }

    /** A maximum below 1 is taken as 1; the progress is kept within the new range. */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        setProgress(progress);
    }

    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(maxProgress, progress));
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
        }
    }

    private float thumbRadius() {
        return Math.min(getWidth() / 2f, 9 * density);
    }

    /** Length of the track the thumb's centre can travel. */
    private float travel() {
        return getHeight() - getPaddingTop() - getPaddingBottom() - 2 * thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        float cx = getWidth() / 2f;
        float top = getPaddingTop() + radius;
        float bottom = getHeight() - getPaddingBottom() - radius;
        float thumbY = bottom - travel() * progress / maxProgress;
        float half = 1.5f * density;
        rect.set(cx - half, top, cx + half, bottom);
        canvas.drawRoundRect(rect, half, half, trackPaint);
        rect.set(cx - half, thumbY, cx + half, bottom);
        canvas.drawRoundRect(rect, half, half, progressPaint);
        canvas.drawCircle(cx, thumbY, radius * 0.8f, thumbPaint);
    }

    @Override
    void onDrag(int action, MotionEvent event) {
        trackTo(event.getY(), action != MotionEvent.ACTION_DOWN);
        if (slideChangeListener == null) {
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            slideChangeListener.onSlideStart(this, progress);
        } else if (action != MotionEvent.ACTION_MOVE) {
            slideChangeListener.onSlideStop(this, progress);
        }
    }

    private void trackTo(float y, boolean notifyOnly) {
        float travel = travel();
        if (travel <= 0) {
            return;
        }
        float bottom = getHeight() - getPaddingBottom() - thumbRadius();
        int value = Math.round((bottom - y) / travel * maxProgress);
        int before = progress;
        setProgress(value);
        if ((progress != before || !notifyOnly) && slideChangeListener != null) {
            slideChangeListener.onSlideChange(this, progress);
        }
    }

    /**
     * Slider events. The screens use either naming (onSlideStart/onSlideChange/onSlideStop or
     * onStartTrackingTouch/onSlideChanged/onStopTrackingTouch); the first set calls the second by
     * default, so overriding either works.
     */
    public interface OnSlideChangeListener {
        default void onSlideStart(VerticalSeekBar seekBar, int progress) {
            onStartTrackingTouch(seekBar, progress);
        }

        default void onSlideChange(VerticalSeekBar seekBar, int progress) {
            onSlideChanged(seekBar, progress);
        }

        default void onSlideStop(VerticalSeekBar seekBar, int progress) {
            onStopTrackingTouch(seekBar, progress);
        }

        default void onStartTrackingTouch(VerticalSeekBar seekBar, int progress) {
        }

        default void onSlideChanged(VerticalSeekBar seekBar, int progress) {
        }

        default void onStopTrackingTouch(VerticalSeekBar seekBar, int progress) {
        }
    }
}
