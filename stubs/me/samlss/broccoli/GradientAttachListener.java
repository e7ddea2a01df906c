// Replaces the attach-state listener of the Broccoli placeholder library (not served here): runs a
// BroccoliGradientDrawable's animation only while its view is on screen.
package me.samlss.broccoli;

import android.view.View;

public class GradientAttachListener implements View.OnAttachStateChangeListener {
    private final BroccoliGradientDrawable drawable;

    public GradientAttachListener(BroccoliGradientDrawable drawable) {
        this.drawable = drawable;
        View view = drawable.targetView != null ? drawable.targetView.get() : null;
        if (view != null && view.isAttachedToWindow()) {
            drawable.start();
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        drawable.start();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        drawable.stop();
    }
}
