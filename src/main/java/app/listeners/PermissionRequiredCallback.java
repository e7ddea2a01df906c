/*
 * When the user agrees in the permission-required dialog, requests the permission selected by
 * TakePhotoActivity's pendingAction: 0 asks for the camera and 1 asks for image access.
 */
package app.listeners;

import android.Manifest;
import android.os.Build;

import app.permission.PermissionUtils;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.PermissionRequiredDialog;

public final class PermissionRequiredCallback implements PermissionRequiredDialog.OnPermissionRequiredListener {
    public final TakePhotoActivity activity;

    public PermissionRequiredCallback(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public final void onAllow() {
        TakePhotoActivity takePhotoActivity = this.activity;
        int i = takePhotoActivity.pendingAction;
        if (i == 0) {
            PermissionUtils.requestPermissions(takePhotoActivity, Manifest.permission.CAMERA);
        } else if (i == 1) {
            // On API 33 and later READ_MEDIA_IMAGES is requested; earlier versions ask for read
            // and write external storage together. Any other pendingAction value requests nothing.
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionUtils.requestPermissions(takePhotoActivity, Manifest.permission.READ_MEDIA_IMAGES);
            } else {
                PermissionUtils.requestPermissions(takePhotoActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
}
