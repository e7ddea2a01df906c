/*
 * Ad callback for the PDF preview: its f step either removes the watermark or shares the file, and
 * its d step does nothing.
 */
package app.listeners;

import java.util.List;
import java.util.Objects;

import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public class PreviewBackCallback extends ads.interstitial.AdCallbackBase {
    public final PdfPreviewActivity activity;

    public PreviewBackCallback(PdfPreviewActivity pdfPreviewActivity) {
        this.activity = pdfPreviewActivity;
    }

    @Override
    public void d() {
    }

    @Override
    public void f() {
        PdfPreviewActivity pdfPreviewActivity = this.activity;
        List<Class> list = PdfPreviewActivity.skipClasses;
        Objects.requireNonNull(pdfPreviewActivity);
        // A non-empty successMessage selects watermark removal, otherwise the file is shared;
        // successMessage must not be null here.
        if (!this.activity.successMessage.isEmpty()) {
            this.activity.removeWatermark();
        } else {
            this.activity.shareFile();
        }
    }
}
