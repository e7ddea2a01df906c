/*
 * Handles the "allow" answer in a permission-required dialog shown from the PDF details screen. It
 * does so by requesting the camera permission for that activity.
 */
package app.listeners;

import android.Manifest;

import app.permission.PermissionUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PdfDetailsActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;

public final class PdfDetailsCameraPermissionListener implements PermissionRequiredDialog.OnPermissionRequiredListener {
    public final PdfDetailsActivity activity;

    public PdfDetailsCameraPermissionListener(PdfDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAllow() {
        // Only the camera permission is requested here. The result is delivered to the activity's
        // own permission-result handling.
        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA);
    }
}
