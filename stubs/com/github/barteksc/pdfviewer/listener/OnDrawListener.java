// Replaces com.github.barteksc.pdfviewer.listener.OnDrawListener of the PDF viewer copy the app was
// built with (not served here): lets the app draw over each shown page.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    /**
     * Called for each page on screen, with the canvas moved to the page's top left corner.
     * pageWidth/pageHeight: size at zoom 1; displayed*: size at the current zoom;
     * localTranslation*: the page's top left corner in the view.
     */
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, float zoom,
                      float displayedPageWidth, float displayedPageHeight,
                      float localTranslationX, float localTranslationY, int page);
}
