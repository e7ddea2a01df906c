/*
 * Relays PDF export events to a loading dialog and an optional progress listener. Dialog updates
 * are posted to the view's thread because createPdf reports from its background thread. The
 * listener is called directly on that export thread.
 */
package app.image.filter;

import android.view.View;

public class DialogExportCallback implements PdfCreator.PdfExportListener {

    public final View view;

    public final LoadingDialog dialog;

    public final ProjectExporter.ExportProgressListener listener;

    public DialogExportCallback(ProjectExporter exporter, View view2, LoadingDialog dialog, ProjectExporter.ExportProgressListener listener) {
        this.view = view2;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onProgress(final int i2) {
        // setProgress runs later through the view's queue, so the listener below may see this
        // value before the dialog shows it.
        this.view.post(new Runnable() {
            @Override
            public void run() {
                DialogExportCallback.this.dialog.setProgress(i2);
            }
        });
        ProjectExporter.ExportProgressListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(i2);
        }
    }

    @Override
    public void onFinished(boolean watermarked, String path) {
        // The dialog is dismissed even when path is null, which is how a failed export is
        // reported.
        this.view.post(new Runnable() {
            @Override
            public void run() {
                DialogExportCallback.this.dialog.dismiss();
            }
        });
        ProjectExporter.ExportProgressListener listener = this.listener;
        if (listener != null) {
            listener.onFinished(watermarked, path);
        }
    }
}
