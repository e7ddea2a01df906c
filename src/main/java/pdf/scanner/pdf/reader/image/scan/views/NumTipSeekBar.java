package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal slider (0 to 100) that shows its value as a number in a bubble above the thumb;
 * the filled part of the track takes the progress colour. Used for the watermark's opacity: a
 * user drag reports each new value to the listener, setSelectProgress only moves the thumb.
 */
public class NumTipSeekBar extends SliderView {
    private static final int MAX_PROGRESS = 100;

    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int progressColor = Color.parseColor("#2576FF");
    public OnProgressChangeListener progressChangeListener;

    public NumTipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, "#E6E8EE");
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        applyColor();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.progressChangeListener = listener;
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    /** Moves the thumb to progress (kept within 0..max) without telling the listener. */
    public void setSelectProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        applyColor();
        invalidate();
    }

    private void applyColor() {
        progressPaint.setColor(progressColor);
        // The bubble keeps the colour but is always opaque, so the number stays readable.
        tipPaint.setColor(progressColor | 0xFF000000);
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    /** Centre line of the track: the lower part of the view, under the number bubble. */
    private float trackY() {
        return getHeight() - getPaddingBottom() - thumbRadius() - 2 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        float y = trackY();
        float half = 2 * density;
        float thumbX = left + (right - left) * progress / MAX_PROGRESS;
        rect.set(left, y - half, right, y + half);
        canvas.drawRoundRect(rect, half, half, trackPaint);
        rect.set(left, y - half, thumbX, y + half);
        canvas.drawRoundRect(rect, half, half, progressPaint);
        canvas.drawCircle(thumbX, y, thumbRadius(), thumbPaint);

        String text = String.valueOf(progress);
        float tipHalfWidth = Math.max(textPaint.measureText("100") / 2f + 5 * density, 14 * density);
        float tipBottom = y - thumbRadius() - 4 * density;
        float tipTop = tipBottom - 18 * density;
        rect.set(thumbX - tipHalfWidth, tipTop, thumbX + tipHalfWidth, tipBottom);
        canvas.drawRoundRect(rect, 4 * density, 4 * density, tipPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (tipTop + tipBottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, thumbX, baseline, textPaint);
    }

    @Override
    void onDrag(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            trackTo(event.getX());
        }
    }

    private void trackTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        int value = Math.round((x - left) / (right - left) * MAX_PROGRESS);
        value = Math.max(0, Math.min(MAX_PROGRESS, value));
        if (value != progress) {
            progress = value;
            invalidate();
            if (progressChangeListener != null) {
                progressChangeListener.setWatermarkColorProgress(value);
            }
        }
    }

    /** Hears the values the user drags to. */
    public interface OnProgressChangeListener {
        void setWatermarkColorProgress(int progress);
    }
}
