/*
 * Reacts to the result of the camera permission request on the photo screen. If permission is
 * granted, it shows the guide. If a rationale is needed, it shows a toast and leaves the screen.
 * If permission is permanently denied, it opens the permission-required dialog.
 */
package app.listeners;

import android.widget.Toast;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public class CameraPermissionListener implements PermissionRequester.PermissionCallback {

    public final NewTakePhotoActivity activity;

    public CameraPermissionListener(NewTakePhotoActivity newTakePhotoActivity) {
        this.activity = newTakePhotoActivity;
    }

    @Override
    public void onPermanentlyDenied(String[] strArr) {
        // Set before the dialog is shown, so that the dialog's Allow action asks for the camera
        // again.
        activity.pendingAction = 0;
        NewTakePhotoActivity.showPermissionDialog(activity, activity.getString(R.string.camera_permission));
    }

    @Override
    public void onRationaleNeeded(String[] strArr) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.please_turn_on_camera_permissions, 0).show();
        activity.onBackPressed();
    }

    @Override
    public void onGranted() {
        int i = NewTakePhotoActivity.defaultCode;
        activity.showGuide();
    }
}
