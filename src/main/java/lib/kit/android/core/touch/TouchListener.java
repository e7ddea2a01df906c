package lib.kit.android.core.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for the big action buttons: the view shrinks slightly while a finger is on it and
 * springs back on release. It never consumes the touch, so clicks still reach the view.
 */
public class TouchListener implements View.OnTouchListener {
    private static final float PRESSED_SCALE = 0.92f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(80L).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(120L).start();
                break;
            default:
                break;
        }
        return false;
    }
}
