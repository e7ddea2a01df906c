/*
 * Handles the Allow button of the permission-required dialog by asking again for the permissions
 * named by the activity's pendingAction.
 */
package app.listeners;

import app.permission.PermissionUtils;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;

public final class CameraPermissionDialogListener implements PermissionRequiredDialog.OnPermissionRequiredListener {
    public final NewTakePhotoActivity activity;

    public CameraPermissionDialogListener(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAllow() {
        int permissionType = this.activity.pendingAction;
        // A pendingAction of 0 asks for the camera and 1 asks for storage read and write.
        // CameraPermissionListener sets 0 before it shows this dialog. Any other value requests
        // nothing.
        if (permissionType == 0) {
            PermissionUtils.request(this.activity, "android.permission.CAMERA");
        } else if (permissionType == 1) {
            PermissionUtils.request(this.activity, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }
}
