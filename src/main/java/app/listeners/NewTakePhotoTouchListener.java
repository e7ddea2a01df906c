/*
 * Passes every touch on the attached view to the activity's scaleDetector for pinch zoom and
 * returns true, so the view consumes each event and its own touch handling never runs.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class NewTakePhotoTouchListener implements View.OnTouchListener {
    public final NewTakePhotoActivity activity;

    public NewTakePhotoTouchListener(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.scaleDetector.onTouchEvent(motionEvent);
        return true;
    }
}
