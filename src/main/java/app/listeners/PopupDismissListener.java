/*
 * Undoes the window dimming of the photo popup when it closes, by setting alpha back to 1 on the
 * saved layout params and applying them to the activity window.
 */
package app.listeners;

import android.view.WindowManager;
import android.widget.PopupWindow;

import pdf.scanner.pdf.reader.image.scan.activity.DemoActivity;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final DemoActivity activity;
    public final WindowManager.LayoutParams params;

    public PopupDismissListener(DemoActivity demoActivity, WindowManager.LayoutParams layoutParams) {
        this.activity = demoActivity;
        this.params = layoutParams;
    }

    @Override
    public void onDismiss() {
        this.params.alpha = 1.0f;
        this.activity.getWindow().setAttributes(this.params);
    }
}
