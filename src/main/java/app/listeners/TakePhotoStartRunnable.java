/*
 * Runnable that resets the take-photo screen's scan state when run, typically posted to run later.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class TakePhotoStartRunnable implements Runnable {
    public final TakePhotoActivity activity;

    public TakePhotoStartRunnable(TakePhotoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        int status = TakePhotoActivity.defaultValue;

        // All reset work is done by the activity; this runnable only triggers it.
        activity.resetScanState();

    }
}
