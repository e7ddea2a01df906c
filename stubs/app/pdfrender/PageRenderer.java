// Stand-in for the page source of android.graphics.pdf.PdfRenderer, used by
// PdfCreator.renderPdfToImages. It uses the platform PdfRenderer whenever that can count and open the
// pages (on a device). Where it cannot (under Robolectric the native PDF engine is absent), it opens the
// file with OpenPDF (com.lowagie.text.pdf.PdfReader) for the page count and each page's size, and its
// pages draw nothing: the caller gets one blank bitmap of the page's size per page. No renderer is
// rebuilt here. A file that needs a password gives SecurityException, as PdfRenderer does.
package app.pdfrender;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.Rectangle;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;

public final class PageRenderer implements AutoCloseable {
    private PdfRenderer platform;
    private PdfReader reader;

    public PageRenderer(File file) throws IOException {
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            platform = new PdfRenderer(descriptor);
            if (platform.getPageCount() > 0) {
                return;
            }
            platform.close();
        } catch (SecurityException e) {
            throw e;
        } catch (IOException | RuntimeException | LinkageError e) {
            // the platform renderer cannot open the file here: OpenPDF reads it below
        }
        platform = null;
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        try {
            reader = new PdfReader(file.getPath());
        } catch (BadPasswordException e) {
            throw new SecurityException("password required or incorrect password", e);
        }
    }

    public int getPageCount() {
        return platform != null ? platform.getPageCount() : reader.getNumberOfPages();
    }

    public Page openPage(int index) {
        if (platform != null) {
            return new Page(platform.openPage(index), 0, 0);
        }
        if (index < 0 || index >= reader.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // PdfRenderer gives one pixel per point (72 dpi), with the page's rotation applied.
        Rectangle size = reader.getPageSizeWithRotation(index + 1);
        return new Page(null, Math.round(size.getWidth()), Math.round(size.getHeight()));
    }

    @Override
    public void close() {
        if (platform != null) {
            platform.close();
        }
        if (reader != null) {
            reader.close();
        }
    }

    public static final class Page implements AutoCloseable {
        private final PdfRenderer.Page page;
        private final int width;
        private final int height;

        Page(PdfRenderer.Page page, int width, int height) {
            this.page = page;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return page != null ? page.getWidth() : width;
        }

        public int getHeight() {
            return page != null ? page.getHeight() : height;
        }

        /** Draws the page with the platform renderer; an OpenPDF page leaves the bitmap as it is. */
        public void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            if (page != null) {
                page.render(destination, destClip, transform, renderMode);
            }
        }

        @Override
        public void close() {
            if (page != null) {
                page.close();
            }
        }
    }
}
