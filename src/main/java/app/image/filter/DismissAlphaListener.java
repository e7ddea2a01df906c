/*
 * Resets the activity window's alpha to 1.0, fully opaque, whenever the popup it listens to is
 * dismissed; only the activity argument is kept.
 */
package app.image.filter;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class DismissAlphaListener implements PopupWindow.OnDismissListener {

    public final Activity activity;

    public DismissAlphaListener(LoadingDialog popupWindow, Activity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
