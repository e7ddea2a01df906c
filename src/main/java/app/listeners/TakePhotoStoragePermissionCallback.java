/*
 * Permission callback that opens TakePhotoActivity's album once storage access is granted. A
 * permanent denial sets pendingAction to 1 and shows the storage permission dialog, so a later
 * PermissionRequiredCallback.onAllow asks for image access. A rationale request shows a toast
 * about read and write access.
 */
package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class TakePhotoStoragePermissionCallback implements PermissionRequester.PermissionCallback {
    public final TakePhotoActivity activity;

    public TakePhotoStoragePermissionCallback(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermanentlyDenied(String[] permissions) {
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
        // The toast appears only when write and read external storage are both denied; holding
        // either one is enough to skip it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
        }
    }
}
