// Replaces com.github.barteksc.pdfviewer.listener.OnPageChangeListener of the PDF viewer copy the
// app was built with (not served here): told the current page after load and on each change.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page is zero-based. */
    void onPageChanged(int page, int pageCount);
}
