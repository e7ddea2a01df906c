/*
 * Ties a ShareCallback to LongImageShareActivity; it overrides nothing and only keeps the activity
 * reference.
 */
package app.listeners;

import app.share.ShareCallback;
import pdf.scanner.pdf.reader.image.scan.activity.LongImageShareActivity;

public final class LongImageShareCallback implements ShareCallback {
    public final LongImageShareActivity activity;

    public LongImageShareCallback(LongImageShareActivity activity) {
        this.activity = activity;
    }
}
