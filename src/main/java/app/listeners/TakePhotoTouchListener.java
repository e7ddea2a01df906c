/*
 * Passes every touch on the attached view to TakePhotoActivity's zoomGestureDetector and returns
 * true, so the view consumes each event and skips its own touch handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class TakePhotoTouchListener implements View.OnTouchListener {
    public final TakePhotoActivity activity;

    public TakePhotoTouchListener(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.zoomGestureDetector.onTouchEvent(motionEvent);
        return true;
    }
}
