/*
 * Deferred launch of PdfPreviewActivity carrying the projectData, fileData and path extras, with
 * steps identical to OpenPdfPreviewAction. The values are fixed when the object is built and are
 * read only inside run.
 */
package app.pdf.callbacks;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;

/**
 * Menu variant: it opens PdfPreviewActivity from MainActivity with the same extras.
 */
public final class OpenPdfPreviewFromMenuAction implements Runnable {
    @Override
    public final void run() {
        MainActivity projectExportListener = this.host;
        List list = this.projectData;
        FileBean fileBean = this.file;
        String str = this.path;
        // A null host fails here, before any intent is built.
        Objects.requireNonNull(projectExportListener);
        Intent intent = new Intent(projectExportListener, PdfPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs projectData to be an ArrayList or null; any other List type throws
        // ClassCastException.
        bundle.putParcelableArrayList("projectData", (ArrayList) list);
        bundle.putSerializable("fileData", fileBean);
        intent.putExtras(bundle);
        // The path is added after putExtras, but it lands in the same extras as the bundle's
        // entries.
        intent.putExtra("path", str);
        projectExportListener.startActivity(intent);
    }

    public OpenPdfPreviewFromMenuAction(MainActivity listener, List list, FileBean fileBean, String str) {
        this.host = listener;
        this.projectData = list;
        this.file = fileBean;
        this.path = str;
    }

    public final MainActivity host;
    public final List projectData;
    public final FileBean file;
    public final String path;
}
