/*
 * Overlays thin lines that divide the view into nine equal cells, using the width and height saved
 * in onLayout. Before layout both values are zero, so the lines collapse to the origin.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.filter.AppUtils;

public class TakePhotoGridView extends View {

    public Context context;
    public Paint gridPaint;
    public int viewWidth, viewHeight;

    public TakePhotoGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);
        // The line thickness is this stroke width, 1 dp converted to pixels; drawLine ignores the
        // fill style.
        gridPaint.setStrokeWidth(AppUtils.dpToPxUnchecked(this.context, 1.0F));
        gridPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rule-of-thirds grid: two vertical and two horizontal lines
        int columnWidth = viewWidth / 3;
        int rowHeight = viewHeight / 3;
        for (int i = 1; i < 3; i++) {
            float left = i * columnWidth;
            canvas.drawLine(left, 0, left, viewHeight, gridPaint);
        }
        for (int i = 1; i < 3; i++) {
            float left = i * rowHeight;
            canvas.drawLine(0, left, viewWidth, left, gridPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
    }
}
