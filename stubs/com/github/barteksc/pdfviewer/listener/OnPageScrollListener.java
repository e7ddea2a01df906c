// Replaces com.github.barteksc.pdfviewer.listener.OnPageScrollListener of the PDF viewer copy the
// app was built with (not served here): start, progress and end of a finger scroll.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrollStart();

    /** positionOffset: how far through the document the view is, 0..1. */
    void onPageScrolled(int currentPage, float positionOffset);

    void onPageScrollEnd();
}
