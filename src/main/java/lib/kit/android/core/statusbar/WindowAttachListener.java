package lib.kit.android.core.statusbar;

import android.view.View;
import android.view.Window;

/**
 * Applies the cut-out mode once the window's decor view is attached (its insets are only known
 * then), and stops listening.
 */
public class WindowAttachListener implements View.OnAttachStateChangeListener {
    public final Window window;

    public WindowAttachListener(Window window) {
        this.window = window;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        StatusBarUtils.applyCutoutMode(window, v);
        v.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
