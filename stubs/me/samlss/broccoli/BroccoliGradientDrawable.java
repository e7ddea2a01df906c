// Replaces me.samlss.broccoli.BroccoliGradientDrawable of the Broccoli placeholder library (not
// served here): a rounded placeholder whose colour pulses between two colours while it is shown.
package me.samlss.broccoli;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

public class BroccoliGradientDrawable extends Drawable {
    private final int srcColor;
    private final int dstColor;
    private final float radius;
    private final int duration;
    private final Interpolator interpolator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private float fraction;
    private ValueAnimator animator;
    /** The view showing this drawable, redrawn on each animation step. */
    public WeakReference<View> targetView;

    public BroccoliGradientDrawable(int srcColor, int dstColor, float radius, int duration,
                                    Interpolator interpolator) {
        this.srcColor = srcColor;
        this.dstColor = dstColor;
        this.radius = radius;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidateSelf();
                View view = targetView != null ? targetView.get() : null;
                if (view != null) {
                    view.invalidate();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor((Integer) evaluator.evaluate(fraction, srcColor, dstColor));
        canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
