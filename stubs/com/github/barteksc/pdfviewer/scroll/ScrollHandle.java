// Replaces com.github.barteksc.pdfviewer.scroll.ScrollHandle of the PDF viewer copy the app was
// built with (not served here): a scroll handle PDFView sets up and keeps told of position/page.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** position: 0..1 through the document. */
    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    /** pageNum is one-based. */
    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
