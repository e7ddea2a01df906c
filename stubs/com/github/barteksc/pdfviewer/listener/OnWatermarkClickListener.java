// Replaces com.github.barteksc.pdfviewer.listener.OnWatermarkClickListener of the PDF viewer copy
// the app was built with (not served here): taps on the watermark PDFView draws on each page.
package com.github.barteksc.pdfviewer.listener;

public interface OnWatermarkClickListener {
    /** The small delete mark of the watermark on the page was tapped (page zero-based). */
    void onDelete(int pageIndex);

    /** The watermark itself was tapped (page zero-based). */
    void onRemoveWatermarksClick(int pageIndex);
}
