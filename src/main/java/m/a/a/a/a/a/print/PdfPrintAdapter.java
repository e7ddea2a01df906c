/*
 * onLayout first checks cancellation and that pdfPath names a file, then reports the document by
 * file name with an unknown page count; onWrite afterwards streams that file unchanged to the
 * descriptor the print system supplies. The context argument is not kept; pdfPath is the only
 * shared state.
 */
package m.a.a.a.a.a.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands an existing PDF file to the system print dialog as it is: the layout step only names the
 * document, the write step copies the file's bytes to the printer's output.
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {
    public final String pdfPath;

    public PdfPrintAdapter(Context context, String pdfPath) {
        this.pdfPath = pdfPath;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        File file = new File(pdfPath);
        if (!file.isFile()) {
            // A missing path fails the layout, so no write is requested.
            callback.onLayoutFailed("No such file: " + pdfPath);
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // Changed attributes mark the layout as changed, asking for a new write; the file itself
        // is never laid out again.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Copies in 16 KB chunks until read reports end of stream; cancellation is checked before
        // each chunk, leaving partial output.
        byte[] buffer = new byte[16 * 1024];
        try (InputStream in = new FileInputStream(pdfPath);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            int read;
            while ((read = in.read(buffer)) > 0) {
                if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                out.write(buffer, 0, read);
            }
            // Reports all pages whatever was requested, since the whole file was written.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // Open, read or write failures report the exception message; try-with-resources closes
            // both streams.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
