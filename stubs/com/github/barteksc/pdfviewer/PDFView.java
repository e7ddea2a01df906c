// Replaces com.github.barteksc.pdfviewer.PDFView (a modified copy with watermark members; not
// served here). Not a renderer: a plain stand-in view. fromFile(file)...load() opens the PDF with
// OpenPDF (com.lowagie.text.pdf.PdfReader), counts its pages and reads their sizes, lays the pages
// out one after another, draws a plain placeholder per page (with a watermark while enabled),
// scrolls and zooms by touch, and reports the current page, scrolling and watermark taps through
// the listeners the Configurator was given. Written from PdfPreviewActivity.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnWatermarkClickListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.RandomAccessFileOrArray;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class PDFView extends View {
    private static final String TAG = "PDFView";
    /**
     * These zoom limits are fixed in this stub. The library has the same defaults (1, 1.75 and 3)
     * but lets setMinZoom, setMidZoom and setMaxZoom change them.
     */
    private static final float MAX_ZOOM = 3f;
    private static final float MID_ZOOM = 1.75f;

    /** The options and listeners of one load, set through chained calls. */
    public class Configurator {
        private final File file;
        private OnDrawListener drawAllListener;
        private OnPageChangeListener pageChangeListener;
        private OnPageScrollListener pageScrollListener;
        private OnWatermarkClickListener watermarkClickListener;
        private ScrollHandle scrollHandle;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private boolean antialiasing = true;
        private boolean nightMode;
        private int defaultPage;
        private int spacing;
        private String password;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onDrawAll(OnDrawListener listener) {
            drawAllListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            pageScrollListener = listener;
            return this;
        }

        public Configurator onWatermarkClick(OnWatermarkClickListener listener) {
            watermarkClickListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            enableDoubletap = enable;
            return this;
        }

        /** Annotations are never drawn by this stand-in. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            antialiasing = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /** Gap between pages, in dp. */
        public Configurator spacing(int dp) {
            spacing = dp;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator nightMode(boolean night) {
            nightMode = night;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private Configurator config;
    private boolean watermarkEnabled = true;
    private int pageCount;
    private float[] pageWidths = new float[0];
    private float[] pageHeights = new float[0];
    private int currentPage = -1;
    private int pendingPage = -1;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private boolean scrolling;

    private final Paint paint = new Paint();
    private final float density;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // There is no onFling here, so the pages stop moving when the finger lifts, unlike the
        // library, which flings them on.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (config == null || !config.enableSwipe || pageCount == 0) {
                    return false;
                }
                if (!scrolling) {
                    scrolling = true;
                    if (config.pageScrollListener != null) {
                        config.pageScrollListener.onPageScrollStart();
                    }
                }
                moveTo(offsetX + dx, offsetY + dy);
                if (config.pageScrollListener != null) {
                    config.pageScrollListener.onPageScrolled(currentPage, getPositionOffset());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.enableDoubletap) {
                    return false;
                }
                // Zooms at once, where the library animates the same steps: to 1.75, then to 3,
                // then back to 1.
                zoomTo(zoom < MID_ZOOM ? MID_ZOOM : zoom < MAX_ZOOM ? MAX_ZOOM : 1f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY()) || performClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The watermark is on until the app turns it off. */
    public void setEnableWatermark(boolean enable) {
        watermarkEnabled = enable;
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    private void load(Configurator configurator) {
        if (config != null && config.scrollHandle != null) {
            config.scrollHandle.destroyLayout();
        }
        config = configurator;
        pageCount = 0;
        pageWidths = new float[0];
        pageHeights = new float[0];
        currentPage = -1;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        // Only the page tree is read (partial read), on the calling thread.
        PdfReader reader = null;
        try {
            byte[] pwd = configurator.password == null ? null
                    : configurator.password.getBytes(StandardCharsets.UTF_8);
            reader = new PdfReader(new RandomAccessFileOrArray(configurator.file.getPath(), false, true), pwd);
            int count = reader.getNumberOfPages();
            float[] widths = new float[count];
            float[] heights = new float[count];
            for (int i = 0; i < count; i++) {
                Rectangle size = reader.getPageSizeWithRotation(i + 1);
                widths[i] = size.getWidth() > 0 ? size.getWidth() : 595f;
                heights[i] = size.getHeight() > 0 ? size.getHeight() : 842f;
            }
            pageWidths = widths;
            pageHeights = heights;
            pageCount = count;
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + configurator.file, e);
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        if (configurator.scrollHandle != null) {
            configurator.scrollHandle.setupLayout(this);
        }
        if (pageCount > 0) {
            int page = Math.max(0, Math.min(pageCount - 1, configurator.defaultPage));
            pendingPage = page;
            if (getWidth() > 0 && getHeight() > 0) {
                jumpTo(page);
            } else {
                setCurrentPage(page);
            }
        }
        invalidate();
    }

    // ---- layout: page i fills the view's width (vertical) or fits the view (horizontal)

    private boolean horizontal() {
        return config != null && config.swipeHorizontal;
    }

    private float spacingPx() {
        return config == null ? 0 : config.spacing * density;
    }

    private float baseScale(int page) {
        float w = getWidth();
        float h = getHeight();
        return horizontal() ? Math.min(w / pageWidths[page], h / pageHeights[page]) : w / pageWidths[page];
    }

    private float displayedWidth(int page) {
        return pageWidths[page] * baseScale(page) * zoom;
    }

    private float displayedHeight(int page) {
        return pageHeights[page] * baseScale(page) * zoom;
    }

    /** Start of the page along the scroll direction, in content coordinates. */
    private float pageStart(int page) {
        float start = 0;
        for (int i = 0; i < page; i++) {
            start += (horizontal() ? displayedWidth(i) : displayedHeight(i)) + spacingPx();
        }
        return start;
    }

    private float contentLength() {
        return pageCount == 0 ? 0 : pageStart(pageCount - 1)
                + (horizontal() ? displayedWidth(pageCount - 1) : displayedHeight(pageCount - 1));
    }

    private float contentBreadth() {
        float max = 0;
        for (int i = 0; i < pageCount; i++) {
            max = Math.max(max, horizontal() ? displayedHeight(i) : displayedWidth(i));
        }
        return max;
    }

    /** The page's rectangle in view coordinates. */
    private RectF pageRect(int page) {
        float start = pageStart(page);
        float w = displayedWidth(page);
        float h = displayedHeight(page);
        float breadth = contentBreadth();
        RectF rect;
        if (horizontal()) {
            float top = (Math.max(breadth, getHeight()) - h) / 2;
            rect = new RectF(start, top, start + w, top + h);
        } else {
            float left = (Math.max(breadth, getWidth()) - w) / 2;
            rect = new RectF(left, start, left + w, start + h);
        }
        rect.offset(-offsetX, -offsetY);
        return rect;
    }

    private void moveTo(float x, float y) {
        float maxX = (horizontal() ? contentLength() : contentBreadth()) - getWidth();
        float maxY = (horizontal() ? contentBreadth() : contentLength()) - getHeight();
        offsetX = Math.max(0, Math.min(Math.max(0, maxX), x));
        offsetY = Math.max(0, Math.min(Math.max(0, maxY), y));
        updateCurrentPage();
        invalidate();
    }

    private void zoomTo(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
        float factor = newZoom / zoom;
        zoom = newZoom;
        moveTo((offsetX + focusX) * factor - focusX, (offsetY + focusY) * factor - focusY);
    }

    /**
     * Private in this stub; the library's jumpTo(page) is public.
     */
    private void jumpTo(int page) {
        pendingPage = -1;
        float start = pageStart(page);
        if (horizontal()) {
            moveTo(start, offsetY);
        } else {
            moveTo(offsetX, start);
        }
        setCurrentPage(page);
    }

    /** 0..1: how far through the document the view is scrolled. */
    private float getPositionOffset() {
        float range = horizontal() ? contentLength() - getWidth() : contentLength() - getHeight();
        if (range <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(1, (horizontal() ? offsetX : offsetY) / range));
    }

    private void updateCurrentPage() {
        if (pageCount == 0 || getWidth() == 0) {
            return;
        }
        float centre = horizontal() ? offsetX + getWidth() / 2f : offsetY + getHeight() / 2f;
        int page = 0;
        while (page < pageCount - 1 && pageStart(page + 1) - spacingPx() / 2 <= centre) {
            page++;
        }
        // At the very end the last page counts as current even if it is short.
        if (getPositionOffset() >= 1f) {
            page = pageCount - 1;
        }
        setCurrentPage(page);
        if (config.scrollHandle != null) {
            config.scrollHandle.setScroll(getPositionOffset());
        }
    }

    private void setCurrentPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (config.scrollHandle != null) {
            config.scrollHandle.setPageNum(page + 1);
        }
        if (config.pageChangeListener != null) {
            config.pageChangeListener.onPageChanged(page, pageCount);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageCount == 0) {
            return;
        }
        if (pendingPage >= 0) {
            jumpTo(pendingPage);
        } else {
            moveTo(offsetX, offsetY);
        }
    }

    // ---- drawing

    /** The watermark label of a page, and its delete mark at the label's top right corner. */
    private RectF watermarkRect(RectF page) {
        float w = Math.min(page.width() * 0.4f, 140 * density * zoom);
        float h = w / 3.5f;
        float margin = 8 * density * zoom;
        return new RectF(page.right - margin - w, page.bottom - margin - h, page.right - margin, page.bottom - margin);
    }

    private RectF deleteMarkRect(RectF label) {
        float r = label.height() / 3;
        return new RectF(label.right - r, label.top - r, label.right + r, label.top + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean night = config != null && config.nightMode;
        canvas.drawColor(night ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0xEE, 0xEE, 0xEE));
        if (config == null || pageCount == 0 || getWidth() == 0) {
            return;
        }
        paint.setAntiAlias(config.antialiasing);
        for (int i = 0; i < pageCount; i++) {
            RectF rect = pageRect(i);
            if (rect.right < 0 || rect.bottom < 0 || rect.left > getWidth() || rect.top > getHeight()) {
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(night ? Color.BLACK : Color.WHITE);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * density * zoom);
            canvas.drawText(String.valueOf(i + 1), rect.centerX(), rect.centerY(), paint);
            if (watermarkEnabled) {
                RectF label = watermarkRect(rect);
                paint.setColor(0x33000000);
                canvas.drawRoundRect(label, label.height() / 4, label.height() / 4, paint);
                paint.setColor(0x99000000);
                paint.setTextSize(label.height() / 2.5f);
                canvas.drawText("Watermark", label.centerX(), label.centerY() + paint.getTextSize() / 3, paint);
                RectF mark = deleteMarkRect(label);
                canvas.drawOval(mark, paint);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(density * 1.5f);
                float d = mark.width() / 4;
                canvas.drawLine(mark.centerX() - d, mark.centerY() - d, mark.centerX() + d, mark.centerY() + d, paint);
                canvas.drawLine(mark.centerX() - d, mark.centerY() + d, mark.centerX() + d, mark.centerY() - d, paint);
            }
            if (config.drawAllListener != null) {
                float base = baseScale(i);
                int save = canvas.save();
                canvas.translate(rect.left, rect.top);
                config.drawAllListener.onLayerDrawn(canvas, pageWidths[i] * base, pageHeights[i] * base, zoom,
                        rect.width(), rect.height(), rect.left, rect.top, i);
                canvas.restoreToCount(save);
            }
        }
    }

    // ---- touch

    /** Reports a tap on a page's watermark; true when it hit one. */
    private boolean onTap(float x, float y) {
        if (!watermarkEnabled || config == null || config.watermarkClickListener == null) {
            return false;
        }
        for (int i = 0; i < pageCount; i++) {
            RectF label = watermarkRect(pageRect(i));
            if (deleteMarkRect(label).contains(x, y)) {
                config.watermarkClickListener.onDelete(i);
                return true;
            }
            if (label.contains(x, y)) {
                config.watermarkClickListener.onRemoveWatermarksClick(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // When a scroll ends, the library asks a shown scroll handle to hide after a delay;
        // nothing here hides it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
            scrolling = false;
            if (config != null && config.pageScrollListener != null) {
                config.pageScrollListener.onPageScrollEnd();
            }
        }
        return true;
    }
}
