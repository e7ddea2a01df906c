/*
 * Routes the camera permission result for the photo screen. A grant continues into setupGuide. A
 * permanent denial resets pendingAction to 0 and shows the camera permission dialog. A rationale
 * case shows a toast and leaves the screen through onBackPressed.
 */
package app.listeners;

import android.widget.Toast;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class CameraPermissionCallback implements PermissionRequester.PermissionCallback {
    public final TakePhotoActivity activity;

    public CameraPermissionCallback(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public void onGranted() {
        TakePhotoActivity takePhotoActivity = this.activity;
        int i = TakePhotoActivity.defaultValue;
        takePhotoActivity.setupGuide();
    }

    @Override
    public void onPermanentlyDenied(String[] strArr) {
        TakePhotoActivity takePhotoActivity = this.activity;
        takePhotoActivity.pendingAction = 0;
        TakePhotoActivity.showPermissionDialog(takePhotoActivity, takePhotoActivity.getString(R.string.camera_permission));

    }

    @Override
    public void onRationaleNeeded(String[] strArr) {
        Toast.makeText(this.activity, R.string.please_turn_on_camera_permissions, Toast.LENGTH_SHORT).show();

        this.activity.onBackPressed();

    }
}
