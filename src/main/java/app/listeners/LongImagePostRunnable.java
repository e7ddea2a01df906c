/*
 * Posts the activity's scrollRunnable to its handler, so the scroll runs on a later turn of that
 * handler's message queue instead of inline.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;

public final class LongImagePostRunnable implements Runnable {
    public final LongImageShareActivity activity;

    public LongImagePostRunnable(LongImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        LongImageShareActivity activity = this.activity;
        activity.handler.post(activity.scrollRunnable);
    }
}
