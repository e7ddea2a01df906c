package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import pdf.scanner.pdf.reader.image.scan.R;

/**
 * Draws up to four drawables around centered text, placed from the measured text width rather than
 * the view edges, and shifts the text so text and drawables stay centered as a group.
 */
public class DrawableCenterTextView extends AppCompatTextView {
    // Indexed left, top, right, bottom.
    public Drawable[] drawables;

    /**
     * Pixel sizes, indexed like drawables. A missing attribute gives 0, so that drawable gets
     * empty bounds.
     */
    public int[] drawableWidths;
    public int[] drawableHeights;

    public DrawableCenterTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.textViewStyle);
        drawables = new Drawable[4];
        drawableWidths = new int[4];
        drawableHeights = new int[4];
        setGravity(17);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DrawableTextView);
        drawables[0] = obtainStyledAttributes.getDrawable(3);
        drawables[1] = obtainStyledAttributes.getDrawable(9);
        drawables[2] = obtainStyledAttributes.getDrawable(6);
        drawables[3] = obtainStyledAttributes.getDrawable(0);

        drawableWidths[0] = obtainStyledAttributes.getDimensionPixelSize(5, 0);
        drawableWidths[1] = obtainStyledAttributes.getDimensionPixelSize(11, 0);
        drawableWidths[2] = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        drawableWidths[3] = obtainStyledAttributes.getDimensionPixelSize(2, 0);

        drawableHeights[0] = obtainStyledAttributes.getDimensionPixelSize(4, 0);
        drawableHeights[1] = obtainStyledAttributes.getDimensionPixelSize(10, 0);
        drawableHeights[2] = obtainStyledAttributes.getDimensionPixelSize(7, 0);
        drawableHeights[3] = obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // The TypedArray must not be read after recycle, so every value is copied out first.
        obtainStyledAttributes.recycle();
    }

    /**
     * i is the side index 0 to 3. postInvalidate lets this be called off the UI thread.
     */
    public void setDrawable(int i, Drawable drawable, int i2, int i3) {
        drawables[i] = drawable;
        drawableWidths[i] = i2;
        drawableHeights[i] = i3;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float f;
        int compoundDrawablePadding = getCompoundDrawablePadding();
        Drawable[] drawableArr = drawables;
        // Shift the text so that text and drawables are centered together.
        int i = 0;
        // Example: left drawable 24 px wide, padding 8, no right drawable, so the text moves right
        // by (24 + 8) / 2 = 16. With both drawables the padding cancels: widths 24 and 16 give 4.
        if (drawableArr[0] == null || drawableArr[2] == null) {
            if (drawableArr[0] != null) {
                i = (drawableWidths[0] + compoundDrawablePadding) / 2;
            } else if (drawableArr[2] != null) {
                i = -(drawableWidths[2] + compoundDrawablePadding) / 2;
            } else {
                i = 0;
            }
        } else {
            i = (drawableWidths[0] - drawableWidths[2]) / 2;
        }
        int i2 = 0;
        if (drawableArr[1] == null || drawableArr[3] == null) {
            if (drawableArr[1] != null) {
                i2 = (drawableHeights[1] + compoundDrawablePadding) / 2;
            } else if (drawableArr[3] != null) {
                i2 = -(drawableHeights[3] + compoundDrawablePadding) / 2;
            }
        } else {
            i2 = (drawableHeights[1] - drawableHeights[3]) / 2;
        }
        // This translation is never undone, so the drawables below are drawn in the shifted space
        // too and move with the text.
        canvas.translate((float) i, (float) i2);
        super.onDraw(canvas);
        // Center of the content area. Example: width 200, padding left 10 and right 30 gives (200
        // + 10 - 30) / 2 = 90.
        int width = (int) ((((float) ((getWidth() + getPaddingLeft()) - getPaddingRight())) * 1.0f) / 2.0f);
        int height = (int) ((((float) ((getHeight() + getPaddingTop()) - getPaddingBottom())) * 1.0f) / 2.0f);
        // With empty text the hint's width is used, so the drawables sit next to the hint.
        if (getText().toString().isEmpty() && getHint() != null) {
            f = getPaint().measureText(getHint().toString()) / 2.0f;
        } else {
            f = getPaint().measureText(getText().toString()) / 2.0f;
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // Half of a single line's height. Top and bottom drawables are offset by this from the
        // center.
        float f3 = (fontMetrics.descent - fontMetrics.ascent) / 2.0f;
        Drawable[] drawableArr2 = drawables;
        if (drawableArr2[0] != null) {
            int i3 = width - compoundDrawablePadding;
            // The right edge of the left drawable sits padding px left of the text's left edge.
            int i4 = (int) ((((float) i3) - f) - ((float) drawableWidths[0]));
            int i5 = height - (drawableHeights[0] / 2);
            drawableArr2[0].setBounds(i4, i5, drawableWidths[0] + i4, drawableHeights[0] + i5);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }
        Drawable[] drawableArr3 = drawables;
        if (drawableArr3[2] != null) {
            int i6 = (int) (((float) (compoundDrawablePadding + width)) + f);
            int i7 = height - (drawableHeights[2] / 2);
            drawableArr3[2].setBounds(i6, i7, drawableWidths[2] + i6, drawableHeights[2] + i7);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }
        Drawable[] drawableArr4 = drawables;
        if (drawableArr4[1] != null) {
            int i8 = width - (drawableWidths[1] / 2);
            int i9 = (int) (((float) (height - compoundDrawablePadding)) - f3);
            drawableArr4[1].setBounds(i8, i9 - drawableHeights[1], drawableWidths[1] + i8, i9);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }
        Drawable[] drawableArr5 = drawables;
        if (drawableArr5[3] != null) {
            int i10 = width - (drawableWidths[3] / 2);
            int i11 = (int) (((float) (height + compoundDrawablePadding)) + f3);
            drawableArr5[3].setBounds(i10, i11, drawableWidths[3] + i10, drawableHeights[3] + i11);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }
    }
}
