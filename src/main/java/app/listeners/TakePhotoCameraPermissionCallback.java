/*
 * Permission callback for album access in TakePhotoActivity. A grant opens the album, and a
 * permanent denial shows the storage permission dialog. A rationale request shows a toast only if
 * reading media images is still denied.
 */
package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class TakePhotoCameraPermissionCallback implements PermissionRequester.PermissionCallback {
    public final TakePhotoActivity activity;

    public TakePhotoCameraPermissionCallback(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermanentlyDenied(String[] permissions) {
        // Setting pendingAction to 1 means that if PermissionRequiredCallback.onAllow runs next,
        // it requests image access rather than the camera.
        activity.pendingAction = 1;
        TakePhotoActivity.showPermissionDialog(activity, activity.getString(R.string.storage_permission));
    }

    @Override
    public void onGranted() {
        int mode = TakePhotoActivity.defaultValue;
        activity.openAlbum();
    }

    @Override
    public void onRationaleNeeded(String[] permissions) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
        }
    }
}
