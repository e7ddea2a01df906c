package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The camera's vertical zoom slider: a thin track with a round thumb, 0 at the bottom and the
 * maximum at the top. Dragging anywhere on it moves the thumb and reports start, every change and
 * stop to the listener; setProgress (from pinch zooming) only moves the thumb.
 */
public class VerticalSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private int maxProgress = 100;
    private int progress;
    public OnSlideChangeListener slideChangeListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#66FFFFFF"));
        progressPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.parseColor("#40000000"));
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.slideChangeListener = listener;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /** A maximum below 1 is taken as 1; the progress is kept within the new range. */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        setProgress(progress);
    }

    public int getProgress() {
        return progress;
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
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                trackTo(event.getY(), false);
                if (slideChangeListener != null) {
                    slideChangeListener.onSlideStart(this, progress);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getY(), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTo(event.getY(), true);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (slideChangeListener != null) {
                    slideChangeListener.onSlideStop(this, progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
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
