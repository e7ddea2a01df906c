/*
 * Paints a circle with a vertical gradient that grows from a chosen centre, and shows a title and
 * a subtitle only where that circle already covers the view. Callers set the centre with
 * setWaveSpace and then call startWaveAnimation, whose animator drives the radius property through
 * setRadius, which redraws the view on each change. Drawing happens in an offscreen layer, so the
 * text blend reads only the circle's pixels.
 */
package pdf.scanner.pdf.reader.image.scan.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;

public class RippleView extends View {
    public Context context;
    public Paint paint;
    public float radius = 0, centerX, centerY;
    public Typeface typeface;

    public float titleTextSize = 10, subtitleTextSize = 10;

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);
        this.context = context;
        paint = new Paint();
        // Both sizes follow the system font scale and are rounded to whole pixels; for example, 30
        // at a scaled density of 3 gives 90.5 and then 90.
        titleTextSize = (int) (30 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
        subtitleTextSize = (int) (14 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
        typeface = ResourcesCompat.getFont(this.context, R.font.ubuntu_bold);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The separate layer lets SRC_ATOP test the text against the circle alone; without it the
        // text would also show over whatever lies behind the view.
        int saveCount = canvas.saveLayer(0f, 0f, (float) getWidth(), (float) getHeight(), null, Canvas.ALL_SAVE_FLAG);
        int contentPadding = getWidth() / 6;
        Shader shader = new LinearGradient(0f, 0f, 0f, (float) getHeight(), Color.parseColor("#E05E78D9"), Color.parseColor("#E04257AB"), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawCircle(this.centerX, this.centerY, radius, paint);
        // The shader is cleared so the text is painted in a solid colour instead of the gradient.
        paint.setShader(null);
        // Text is only drawn where it overlaps the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setTextSize(titleTextSize);
        paint.setTypeface(typeface);
        String text = "Tap to scan";
        float textWidth2 = paint.measureText(text);
        float xHeading2 = (float) (getWidth() / 2) - (textWidth2 / 2);
        float yHeading2 = AppUtils.dpToPxSystem(54.0F);
        canvas.drawText(text, xHeading2, yHeading2, paint);

        TextPaint tp = new TextPaint();
        tp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        tp.setColor(Color.parseColor("#FFFFFF"));
        tp.setTextSize(subtitleTextSize);
        tp.setTypeface(typeface);

        String text1 = "Take picture and export to PDF";
        float textWidth1 = tp.measureText(text1);
        float xHeading1 = (float) (getWidth() / 2) - (textWidth1 / 2);
        float yHeading1 = AppUtils.dpToPxSystem(74.0F);
        // Wrapping is measured against the full view width, while the translate below shifts the
        // block to the measured-centred x.
        StaticLayout staticLayout = new StaticLayout(text1, tp, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        canvas.translate(xHeading1, yHeading1);
        staticLayout.draw(canvas);
        // The mode is reset so the next frame's circle draws normally; restoreToCount then undoes
        // the translate and merges the layer onto the view.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** The centre of the wave, in this view's coordinates. */
    public void setWaveSpace(int x, int y) {
        // The centre is only stored here, and it takes effect at the next redraw or animation.
        centerX = x;
        centerY = y;
    }

    /** Grows the wave from its centre until it covers the view, over duration ms. */
    public void startWaveAnimation(long duration) {
        // The animation ends at the distance to the farthest corner so the circle covers the whole
        // view: a 1000×600 view centred at (200, 500) gives hypot(800, 500) ≈ 943.
        float end = (float) Math.hypot(Math.max(centerX, getWidth() - centerX), Math.max(centerY, getHeight() - centerY));
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "radius", 0f, end);
        animator.setDuration(duration);
        animator.start();
    }
}
