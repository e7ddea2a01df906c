/*
 * Cancelling the loading dialog clears the exporter's creator listener, so later progress and
 * finish events reach nobody.
 */
package app.image.filter;

public class CancelListener implements LoadingDialog.CancelCallback {

    public final ProjectExporter owner;

    public CancelListener(ProjectExporter exporter) {
        this.owner = exporter;
    }

    @Override
    public void onCancel() {
        this.owner.creator.listener = null;
    }
}
