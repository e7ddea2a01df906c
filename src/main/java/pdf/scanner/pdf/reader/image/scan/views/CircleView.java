/*
 * Draws a horizontal row of six colour swatches plus a custom-colour button, and reports which one
 * is pressed. Each onDraw lays out the circles around the view's centre, stores their boxes in the
 * RectF fields and the shared vertical band in yMin and yMax, then rings the swatch named by
 * colorHex. onTouchEvent hit-tests a press against those stored boxes, so presses only register
 * after a first draw. A swatch hit records its hex string and redraws, while the custom button
 * only notifies the listener; setCustomColor clears the swatch ring and shows the given colour.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.filter.AppUtils;


import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.EditWatermarkActivity;

public class CircleView extends View {

    /**
     * Decoded once in the constructor and drawn to the left of the custom-colour circle on every
     * draw.
     */
    public Bitmap colorImage;
    public float circleRadius;
    public RectF redBounds = new RectF();
    public RectF orangeBounds = new RectF();
    public RectF greenBounds = new RectF();
    public RectF blueBounds = new RectF();
    public RectF navyBounds = new RectF();
    public RectF blackBounds = new RectF();
    public RectF innerBounds = new RectF();
    /**
     * All four sides at zero means no ring position yet, so onDraw falls back to the black swatch;
     * setCustomColor sets top to -1 to keep that fallback from applying.
     */
    public RectF selectionBounds = new RectF();
    /**
     * Vertical extent shared by every swatch, recomputed each draw; both stay zero before the
     * first draw, so no press matches until then.
     */
    public float yMin, yMax;
    public OnColorChangeListener listener;
    /**
     * Fill of the small custom-colour circle; onDraw overwrites it with the swatch colour whenever
     * colorHex is non-empty.
     */
    public int color = getResources().getColor(R.color.black);
    /**
     * Empty means no swatch is chosen; otherwise it is matched against the six hex strings in
     * onDraw and onTouchEvent.
     */
    public String colorHex = "";

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.circleView);
        // Reads the radius from styleable index 1, falling back to 16.5 dp, half of a 33 dp
        // diameter.
        circleRadius = typedArray.getDimension(1, AppUtils.dpToPxSystem(33 / 2f));
        colorImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_color);
        typedArray.recycle();
    }

    /**
     * Strict comparisons, so a press exactly on the top or bottom edge of the row misses.
     */
    public final boolean isInBand(float y) {
        return y > yMin && y < yMax;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() / 2 is integer division, so an odd width such as 1081 gives 540 rather than
        // 540.5.
        float circleX = getWidth() / 2;
        float circleY = getHeight() / 2;
        yMin = circleY - circleRadius;
        yMax = circleY + circleRadius;

        //draw red color
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F32247"));
        canvas.drawCircle(circleX, circleY, circleRadius, paint);
        redBounds.left = circleX - circleRadius;
        redBounds.top = circleY - circleRadius;
        redBounds.right = (circleX + circleRadius);
        redBounds.bottom = (circleY + circleRadius);

        //draw navy color
        paint.setColor(Color.parseColor("#313E77"));
        // Swatches sit one slot apart, a slot being a diameter plus a gap of 4.17% of screen
        // width. Example: a 1080 px screen and a 49.5 px radius give a gap of about 45.04 px, so
        // with circleX 540 the navy centre is 540 - 99 - 45.04 = 395.96 and its box runs from
        // 346.46 to 445.46.
        canvas.drawCircle(circleX - (circleRadius * 2f) - AppUtils.getScreenWidth() * 0.0417f, circleY, circleRadius, paint);
        navyBounds.left = (circleX - (circleRadius * 3) - AppUtils.getScreenWidth() * 0.0417f);
        navyBounds.top = (circleY - circleRadius);
        navyBounds.right = (circleX - circleRadius - AppUtils.getScreenWidth() * 0.0417f);
        navyBounds.bottom = (circleY + circleRadius);

        //draw orange color
        paint.setColor(Color.parseColor("#FE8649"));
        // Orange is one slot right of red, green two and blue three, each further slot adding a
        // diameter and one more gap; navy and black mirror this on the left.
        canvas.drawCircle((circleX + (circleRadius * 2f)) + AppUtils.getScreenWidth() * 0.0417f, circleY, circleRadius, paint);
        orangeBounds.left = ((circleX + circleRadius) + AppUtils.getScreenWidth() * 0.0417f);
        orangeBounds.top = (circleY - circleRadius);
        orangeBounds.right = (circleX + (circleRadius * 3)) + AppUtils.getScreenWidth() * 0.0417f;
        orangeBounds.bottom = (circleY + circleRadius);

        //draw green color
        paint.setColor(Color.parseColor("#1BB863"));
        canvas.drawCircle((circleX + (circleRadius * 4f)) + AppUtils.getScreenWidth() * 0.0417f * 2, circleY, circleRadius, paint);
        greenBounds.left = (circleX + (circleRadius * 3f) + AppUtils.getScreenWidth() * 0.0417f * 2);
        greenBounds.top = (circleY - circleRadius);
        greenBounds.right = (circleX + (circleRadius * 5f) + AppUtils.getScreenWidth() * 0.0417f * 2);
        greenBounds.bottom = (circleY + circleRadius);

        //draw blue color
        paint.setColor(Color.parseColor("#3A87FD"));
        canvas.drawCircle((circleX + (circleRadius * 6f)) + AppUtils.getScreenWidth() * 0.0417f * 3, circleY, circleRadius, paint);
        blueBounds.left = (circleX + (circleRadius * 5f) + AppUtils.getScreenWidth() * 0.0417f * 3);
        blueBounds.top = (circleY - circleRadius);
        blueBounds.right = (circleX + (circleRadius * 7f) + AppUtils.getScreenWidth() * 0.0417f * 3);
        blueBounds.bottom = (circleY + circleRadius);

        //draw black color
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawCircle(circleX - (circleRadius * 4f) - AppUtils.getScreenWidth() * 0.0417f * 2, circleY, circleRadius, paint);
        blackBounds.left = (circleX - (circleRadius * 5) - AppUtils.getScreenWidth() * 0.0417f * 2);
        blackBounds.top = (circleY - circleRadius);
        blackBounds.right = (circleX - (circleRadius * 3) - AppUtils.getScreenWidth() * 0.0417f * 2);
        blackBounds.bottom = (circleY + circleRadius);

        // Only on the first draw, or whenever the box is back to all zeros, the ring defaults to a
        // 27 dp square centred on the black swatch, which is 81 px wide at 3x density.
        if (selectionBounds.left == 0f && selectionBounds.top == 0f && selectionBounds.right == 0f && selectionBounds.bottom == 0f) {
            selectionBounds.left = circleX - (circleRadius * 4f) - AppUtils.getScreenWidth() * 0.0417f * 2 - AppUtils.dpToPxSystem(27) / 2;
            selectionBounds.top = circleY - AppUtils.dpToPxSystem(27) / 2;
            selectionBounds.right = circleX - (circleRadius * 4f) - AppUtils.getScreenWidth() * 0.0417f * 2 + AppUtils.dpToPxSystem(27) / 2;
            selectionBounds.bottom = circleY + AppUtils.dpToPxSystem(27) / 2;
        }

        // A recognised hex string places the ring 3 dp inside that swatch's box on every draw, so
        // it follows the layout; any other non-empty string leaves the ring where it was.
        switch (colorHex) {
            case "#F32247":
                selectionBounds.left = redBounds.left + AppUtils.dpToPxSystem(3);
                selectionBounds.top = redBounds.top + AppUtils.dpToPxSystem(3);
                selectionBounds.right = redBounds.right - AppUtils.dpToPxSystem(3);
                selectionBounds.bottom = redBounds.bottom - AppUtils.dpToPxSystem(3);
                break;
            case "#FE8649":
                selectionBounds.left = orangeBounds.left + AppUtils.dpToPxSystem(3);
                selectionBounds.top = orangeBounds.top + AppUtils.dpToPxSystem(3);
                selectionBounds.right = orangeBounds.right - AppUtils.dpToPxSystem(3);
                selectionBounds.bottom = orangeBounds.bottom - AppUtils.dpToPxSystem(3);
                break;
            case "#1BB863":
                selectionBounds.left = greenBounds.left + AppUtils.dpToPxSystem(3);
                selectionBounds.top = greenBounds.top + AppUtils.dpToPxSystem(3);
                selectionBounds.right = greenBounds.right - AppUtils.dpToPxSystem(3);
                selectionBounds.bottom = greenBounds.bottom - AppUtils.dpToPxSystem(3);
                break;
            case "#3A87FD":
                selectionBounds.left = blueBounds.left + AppUtils.dpToPxSystem(3);
                selectionBounds.top = blueBounds.top + AppUtils.dpToPxSystem(3);
                selectionBounds.right = blueBounds.right - AppUtils.dpToPxSystem(3);
                selectionBounds.bottom = blueBounds.bottom - AppUtils.dpToPxSystem(3);
                break;
            case "#313E77":
                selectionBounds.left = navyBounds.left + AppUtils.dpToPxSystem(3);
                selectionBounds.top = navyBounds.top + AppUtils.dpToPxSystem(3);
                selectionBounds.right = navyBounds.right - AppUtils.dpToPxSystem(3);
                selectionBounds.bottom = navyBounds.bottom - AppUtils.dpToPxSystem(3);
                break;
            case "#000000":
                selectionBounds.left = blackBounds.left + AppUtils.dpToPxSystem(3);
                selectionBounds.top = blackBounds.top + AppUtils.dpToPxSystem(3);
                selectionBounds.right = blackBounds.right - AppUtils.dpToPxSystem(3);
                selectionBounds.bottom = blackBounds.bottom - AppUtils.dpToPxSystem(3);
                break;
        }

        // Skipped when no swatch is chosen, keeping the colour from setCustomColor or the default
        // black; a non-empty string that Color.parseColor rejects throws here.
        if (!colorHex.isEmpty()) {
            color = Color.parseColor(colorHex);
        }

        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStrokeWidth(AppUtils.dpToPxSystem(2));
        paint.setStyle(Paint.Style.STROKE);
        // Full 360-degree white outline, drawn after all swatches so it sits on top of the
        // selected one.
        canvas.drawArc(selectionBounds, 0, 360, false, paint);

        //draw color picker
        float colorX = circleX - (circleRadius * 5f) - AppUtils.getScreenWidth() * 0.0417f * 3 - colorImage.getWidth();
        float colorY = circleY - (colorImage.getHeight() / 2);
        canvas.drawBitmap(colorImage, colorX, colorY, null);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Custom circle is centred three slots left of red with a radius 6 dp smaller than a
        // swatch, and is filled with the current colour.
        canvas.drawCircle(circleX - (circleRadius * 6f) - AppUtils.getScreenWidth() * 0.0417f * 3, circleY, circleRadius - AppUtils.dpToPxSystem(6), paint);

        // The hit box spans the full swatch-sized slot, not just the smaller drawn circle.
        innerBounds.left = (circleX - (circleRadius * 7) - AppUtils.getScreenWidth() * 0.0417f * 3);
        innerBounds.top = (circleY - circleRadius);
        innerBounds.right = (circleX - (circleRadius * 5) - AppUtils.getScreenWidth() * 0.0417f * 3);
        innerBounds.bottom = (circleY + circleRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is handled; the tests below run independently, but neighbouring
        // boxes are always separated by the positive gap, so at most one of them matches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float nowX = event.getX();
            float nowY = event.getY();

            //red
            if (nowX > redBounds.left && nowX < redBounds.right && isInBand(nowY)) {
                // The listener must be an EditWatermarkActivity or this cast throws
                // ClassCastException; it is told of the choice before the ring moves.
                if (listener != null) {
                    ((EditWatermarkActivity) listener).pickColor("#F32247");
                }
                // Stored so the next onDraw moves the ring and fills the custom circle with this
                // swatch's colour.
                colorHex = "#F32247";
                invalidate();
            }

            //orange
            if (nowX > orangeBounds.left && nowX < orangeBounds.right && isInBand(nowY)) {
                if (listener != null) {
                    ((EditWatermarkActivity) listener).pickColor("#FE8649");
                }
                colorHex = "#FE8649";
                invalidate();
            }

            //green
            if (nowX > greenBounds.left && nowX < greenBounds.right && isInBand(nowY)) {
                if (listener != null) {
                    ((EditWatermarkActivity) listener).pickColor("#1BB863");
                }
                colorHex = "#1BB863";
                invalidate();
            }

            //blue
            if (nowX > blueBounds.left && nowX < blueBounds.right && isInBand(nowY)) {
                if (listener != null) {
                    ((EditWatermarkActivity) listener).pickColor("#3A87FD");
                }
                colorHex = "#3A87FD";
                invalidate();
            }

            //navy
            if (nowX > navyBounds.left && nowX < navyBounds.right && isInBand(nowY)) {
                if (listener != null) {
                    ((EditWatermarkActivity) listener).pickColor("#313E77");
                }
                colorHex = "#313E77";
                invalidate();
            }

            //black
            if (nowX > blackBounds.left && nowX < blackBounds.right && isInBand(nowY)) {
                if (listener != null) {
                    ((EditWatermarkActivity) listener).pickColor("#000000");
                }
                colorHex = "#000000";
                invalidate();
            }

            //custom color
            if (nowX > innerBounds.left && nowX < innerBounds.right && isInBand(nowY)) {
                // Only reports an empty string; colorHex, the ring and the fill stay unchanged
                // until setCustomColor is called.
                if (listener != null) {
                    ((EditWatermarkActivity) listener).pickColor("");
                }
            }
        }
        // View's handling returns false unless the view is clickable, in which case later events
        // of this gesture are not delivered here.
        return super.onTouchEvent(event);
    }

    /**
     * Does not invalidate, so the ring moves only on the next draw; a string that Color.parseColor
     * rejects will throw there.
     */
    public void setColorSelected(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setCustomColor(int color) {
        colorHex = "";
        this.color = color;

        // A top of -1 keeps onDraw from treating the box as unset and moving the ring to black;
        // the ring collapses to a zero-width box at the top-left corner.
        selectionBounds.left = 0;
        selectionBounds.top = -1;
        selectionBounds.right = 0;
        selectionBounds.bottom = 0;

        invalidate();
    }

    public void setListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Hears the swatch picked; onTouchEvent delivers it through a cast to the activity.
     */
    public interface OnColorChangeListener {
        void pickColor(String selectColorStr);
    }
}
