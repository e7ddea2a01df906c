package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Camera overlay for photographing a signature: everything is dimmed except a band 10 dp in from
 * both sides and 109 dp tall (at most the view's height), centred vertically and outlined in
 * white - the same band the capture code cuts out of the photo.
 */
public class TakePhotoMaskView extends View {
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Path path = new Path();
    private final RectF band = new RectF();
    final float density;

    public TakePhotoMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /** The clear band in view pixels. */
    public RectF getBand() {
        float side = 10 * density;
        float height = Math.min(109 * density, getHeight());
        float top = (getHeight() - height) / 2f;
        band.set(side, top, getWidth() - side, top + height);
        return band;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        drawMask(canvas, getBand(), 0);
    }

    /** Dims the view except the hole (corners of the given radius) and outlines the hole in white. */
    void drawMask(Canvas canvas, RectF hole, float radius) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(hole, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, dimPaint);
        canvas.drawRoundRect(hole, radius, radius, borderPaint);
    }
}
