/*
 * Handles the results of the storage permission request for the take-photo activity. When access
 * is granted, it opens the activity's album. When access is permanently refused, it sets
 * pendingAction to 1 and shows the storage permission dialog. When a rationale is needed, it shows
 * a toast only if both storage permissions are missing. The camera is never checked here.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

/** Handles storage permission flow. */
public class TakePhotoStoragePermissionHandler
    implements app.image.filter.PermissionRequester.PermissionCallback {

  public final NewTakePhotoActivity takePhotoActivity;

  public TakePhotoStoragePermissionHandler(
      NewTakePhotoActivity takePhotoActivity) {
    this.takePhotoActivity = takePhotoActivity;
  }

  @Override
  public void onPermanentlyDenied(String[] permissions) {
    // pendingAction is assigned before the dialog helper runs, so the value is already in place
    // when the dialog appears.
    takePhotoActivity.pendingAction = 1;
    NewTakePhotoActivity.showPermissionDialog(
        takePhotoActivity, takePhotoActivity.getString(R.string.storage_permission));
  }

  @Override
  public void onGranted() {
    // Granted access leads straight to openAlbum, and no other screen is started from this
    // callback.
    takePhotoActivity.openAlbum();
  }

  @Override
  public void onRationaleNeeded(String[] permissions) {
    // The toast requires write and read to both be denied. If either is granted, this callback
    // does nothing.
    if (ContextCompat.checkSelfPermission(
            takePhotoActivity,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(
            takePhotoActivity,
            android.Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(
              takePhotoActivity,
              R.string.please_turn_on_read_and_write_permissions,
              Toast.LENGTH_SHORT)
          .show();
    }
  }
}
