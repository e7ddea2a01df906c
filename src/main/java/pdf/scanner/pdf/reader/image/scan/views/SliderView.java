package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * What NumTipSeekBar and VerticalSeekBar share: the track, progress and white shadowed thumb
 * paints, and a drag that the parent may not take over until the finger lifts.
 */
abstract class SliderView extends View {
    final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF rect = new RectF();
    final float density;

    SliderView(Context context, AttributeSet attrs, String trackColor) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor(trackColor));
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, 0, Color.parseColor("#40000000"));
    }

    /** A down, move, up or cancel of the drag (the action), after the parent was told. */
    abstract void onDrag(int action, MotionEvent event);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else if (action != MotionEvent.ACTION_MOVE) {
            return super.onTouchEvent(event);
        }
        onDrag(action, event);
        return true;
    }
}
