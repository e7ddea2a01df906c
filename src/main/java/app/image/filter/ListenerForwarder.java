package app.image.filter;

/**
 * Passes a task's progress and finish events straight on to a ProjectExporter progress listener.
 */
public class ListenerForwarder implements PdfCreator.PdfExportListener {
    public final ProjectExporter.ExportProgressListener listener;

    public ListenerForwarder(ProjectExporter session, ProjectExporter.ExportProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(int percent) {
        // A null listener turns both callbacks into no-ops.
        if (this.listener != null) {
            this.listener.onProgress(percent);
        }
    }

    @Override
    public void onFinished(boolean watermarked, String path) {
        if (this.listener != null) {
            this.listener.onFinished(watermarked, path);
        }
    }
}
