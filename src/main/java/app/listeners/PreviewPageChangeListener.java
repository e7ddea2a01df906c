/*
 * Keeps the preview activity's page index and both page labels in step with the PDF viewer's
 * current page.
 */
package app.listeners;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public final class PreviewPageChangeListener implements OnPageChangeListener {
    public final PdfPreviewActivity activity;

    public PreviewPageChangeListener(PdfPreviewActivity pdfPreviewActivity) {
        this.activity = pdfPreviewActivity;
    }

    @Override
    public final void onPageChanged(int i, int i2) {
        PdfPreviewActivity pdfPreviewActivity = this.activity;
        // The viewer reports a zero-based index and the page count; the labels show it one-based,
        // e.g. index 0 of 5 reads 1/5.
        pdfPreviewActivity.currentImageIndex = i;
        pdfPreviewActivity.mTvPageNum.setText((i + 1) + "/" + i2);
        pdfPreviewActivity.tvPreviewPageNumber.setText((i + 1) + "/" + i2);
    }
}
