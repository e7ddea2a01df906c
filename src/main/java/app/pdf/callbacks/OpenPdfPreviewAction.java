/*
 * Runnable that opens PdfPreviewActivity from MainActivity, handing over the project data list,
 * the FileBean and a path captured at construction. It does no work until run is called, so it can
 * be handed to whatever runs it later and still use the values it captured.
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

public final class OpenPdfPreviewAction implements Runnable {
    @Override
    public final void run() {
        MainActivity projectExportListener = this.host;
        List list = this.projectData;
        FileBean fileBean = this.file;
        String str = this.path;
        // A null host fails here, before the intent is built.
        Objects.requireNonNull(projectExportListener);
        Intent intent = new Intent(projectExportListener, PdfPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs projectData to be an ArrayList or null; any other List type throws
        // ClassCastException.
        bundle.putParcelableArrayList("projectData", (ArrayList) list);
        bundle.putSerializable("fileData", fileBean);
        intent.putExtras(bundle);
        // The path is put on the intent directly rather than in the bundle, but both end up in the
        // same extras.
        intent.putExtra("path", str);
        projectExportListener.startActivity(intent);
    }

    public OpenPdfPreviewAction(MainActivity listener, List list, FileBean fileBean, String str) {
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
