/*
 * A text view that draws up to four drawables itself and centers them together with the text,
 * instead of placing them at the view edges. The drawables and their pixel sizes sit in three
 * parallel arrays indexed left, top, right, bottom. The constructor fills them from styled
 * attributes, and setDrawable replaces one side. onDraw shifts the canvas so the text and
 * drawables form one centered group, lets the superclass draw the text, then places each drawable
 * around the view center using the measured text width and line height.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import pdf.scanner.pdf.reader.image.scan.R;

public class DrawableCenterTextView extends AppCompatTextView {
    // Indexed left, top, right, bottom.
    public Drawable[] drawables;

    /**
     * Pixel widths per side, in the same order as drawables; an absent attribute gives 0, which
     * makes that drawable's bounds zero wide.
     */
    public int[] drawableWidths;
    public int[] drawableHeights;

    public DrawableCenterTextView(Context context, AttributeSet attributeSet) {
        // textViewStyle is the default style attribute, so theme text styling still applies to
        // this view.
        super(context, attributeSet, android.R.attr.textViewStyle);
        drawables = new Drawable[4];
        drawableWidths = new int[4];
        drawableHeights = new int[4];
        // Center gravity makes the superclass draw the text at the same center that onDraw places
        // the drawables around.
        setGravity(Gravity.CENTER);
        // The styleable indices read below are sorted into side order 0 left, 1 top, 2 right, 3
        // bottom.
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
        // Recycled only after every drawable and size has been read.
        obtainStyledAttributes.recycle();
    }

    /**
     * side is the side index 0 to 3. postInvalidate lets this be called off the UI thread.
     */
    public void setDrawable(int side, Drawable drawable, int width, int height) {
        // A side outside 0 to 3 throws ArrayIndexOutOfBoundsException before any field changes.
        drawables[side] = drawable;
        drawableWidths[side] = width;
        drawableHeights[side] = height;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float halfTextWidth;
        int compoundDrawablePadding = getCompoundDrawablePadding();
        // Shift the text so that text and drawables are centered together.
        int shiftX = 0;
        // With only a left drawable of width 24 and padding 8, the shift is (24 + 8) / 2 = 16, so
        // the text moves right by half the space the drawable and gap take.
        if (drawables[0] == null || drawables[2] == null) {
            if (drawables[0] != null) {
                shiftX = (drawableWidths[0] + compoundDrawablePadding) / 2;
            } else if (drawables[2] != null) {
                shiftX = -(drawableWidths[2] + compoundDrawablePadding) / 2;
            } else {
                shiftX = 0;
            }
        } else {
            // When both sides are present, the padding appears on both sides and cancels, so only
            // half the width difference matters: widths 30 and 10 give a shift of 10.
            shiftX = (drawableWidths[0] - drawableWidths[2]) / 2;
        }
        int shiftY = 0;
        // The vertical shift follows the same rule as the horizontal one, with top in place of
        // left; with neither drawable it stays 0.
        if (drawables[1] == null || drawables[3] == null) {
            if (drawables[1] != null) {
                shiftY = (drawableHeights[1] + compoundDrawablePadding) / 2;
            } else if (drawables[3] != null) {
                shiftY = -(drawableHeights[3] + compoundDrawablePadding) / 2;
            }
        } else {
            shiftY = (drawableHeights[1] - drawableHeights[3]) / 2;
        }
        // There is no save or restore around this translate, so it also moves every drawable drawn
        // below, which keeps the group centered.
        canvas.translate(shiftX, shiftY);
        super.onDraw(canvas);
        // This is the midpoint between the left padding edge and the right padding edge, in
        // pixels.
        int centerX = (int) ((((float) ((getWidth() + getPaddingLeft()) - getPaddingRight())) * 1.0f) / 2.0f);
        int centerY = (int) ((((float) ((getHeight() + getPaddingTop()) - getPaddingBottom())) * 1.0f) / 2.0f);
        // When the text is empty, TextView shows the hint, so the hint's width decides where the
        // side drawables go.
        if (getText().toString().isEmpty() && getHint() != null) {
            halfTextWidth = getPaint().measureText(getHint().toString()) / 2.0f;
        } else {
            halfTextWidth = getPaint().measureText(getText().toString()) / 2.0f;
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // This is the height of one line, from ascent to descent, so the top and bottom drawables
        // clear a single line of text.
        float halfLineHeight = (fontMetrics.descent - fontMetrics.ascent) / 2.0f;
        if (drawables[0] != null) {
            int centerXMinusPadding = centerX - compoundDrawablePadding;
            // The left drawable ends one padding before the text's left edge: with center 100,
            // padding 8, half text 40 and width 24, its bounds run from 28 to 52.
            int leftDrawableLeft = (int) ((((float) centerXMinusPadding) - halfTextWidth) - ((float) drawableWidths[0]));
            int leftDrawableTop = centerY - (drawableHeights[0] / 2);
            drawables[0].setBounds(leftDrawableLeft, leftDrawableTop, drawableWidths[0] + leftDrawableLeft, drawableHeights[0] + leftDrawableTop);
            canvas.save();
            drawables[0].draw(canvas);
            canvas.restore();
        }
        if (drawables[2] != null) {
            int rightDrawableLeft = (int) (((float) (compoundDrawablePadding + centerX)) + halfTextWidth);
            int rightDrawableTop = centerY - (drawableHeights[2] / 2);
            drawables[2].setBounds(rightDrawableLeft, rightDrawableTop, drawableWidths[2] + rightDrawableLeft, drawableHeights[2] + rightDrawableTop);
            canvas.save();
            drawables[2].draw(canvas);
            canvas.restore();
        }
        if (drawables[1] != null) {
            int topDrawableLeft = centerX - (drawableWidths[1] / 2);
            // The top drawable's bottom edge sits one padding above the top of the text line, and
            // its height extends upward from there.
            int topDrawableBottom = (int) (((float) (centerY - compoundDrawablePadding)) - halfLineHeight);
            drawables[1].setBounds(topDrawableLeft, topDrawableBottom - drawableHeights[1], drawableWidths[1] + topDrawableLeft, topDrawableBottom);
            canvas.save();
            drawables[1].draw(canvas);
            canvas.restore();
        }
        if (drawables[3] != null) {
            int bottomDrawableLeft = centerX - (drawableWidths[3] / 2);
            // The bottom drawable starts one padding below the bottom of the text line.
            int bottomDrawableTop = (int) (((float) (centerY + compoundDrawablePadding)) + halfLineHeight);
            drawables[3].setBounds(bottomDrawableLeft, bottomDrawableTop, drawableWidths[3] + bottomDrawableLeft, drawableHeights[3] + bottomDrawableTop);
            canvas.save();
            drawables[3].draw(canvas);
            canvas.restore();
        }
    }
}
