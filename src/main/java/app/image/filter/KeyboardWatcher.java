/*
 * Reports soft-keyboard show and hide events by watching the height of the window's visible
 * display frame on every global layout of the decor view. A shrink of more than 200 px counts as
 * show, and a growth of more than 200 px counts as hide. The listener field may be set after
 * construction; layouts before that still update lastHeight.
 */
package app.image.filter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {
    public int lastHeight;
    public KeyboardListener listener;
    public View rootView;

    public KeyboardWatcher(Activity activity){
        this.rootView = activity.getWindow().getDecorView();
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();
                if (lastHeight == 0) {
                    lastHeight = currentHeight;
                    return;
                }
                if (lastHeight == currentHeight) {
                    return;
                }
                // Changes of 200 px or less are ignored without updating lastHeight, so the next
                // layout is still compared with the old baseline. For example, a change from 1800
                // to 1100 reports show.
                if (lastHeight - currentHeight > 200) {
                    if (listener != null) {
                        listener.onShowKeyboard();
                    }
                    lastHeight = currentHeight;
                    return;
                }
                if (currentHeight - lastHeight > 200){
                    if (listener != null) {
                        listener.onHideKeyboard();
                    }
                    lastHeight = currentHeight;
                }
            }
        });
    }

    public interface KeyboardListener {
        void onShowKeyboard();
        void onHideKeyboard();
    }
}
