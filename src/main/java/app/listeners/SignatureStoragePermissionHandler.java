/*
 * Handles the results of a permission request from the signature activity that covers the camera
 * and legacy storage. Granting and permanent refusal behave exactly as in the camera handler.
 * Granting launches TakePhotoActivity with isSignature set, and refusal sets pendingPermission to
 * 0 and shows the camera-text dialog. Only the rationale check differs, testing
 * WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE instead of the media image permission.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

/** Handles camera and storage permission flow. */
public class SignatureStoragePermissionHandler
    implements app.image.filter.PermissionRequester.PermissionCallback {

  public final SignatureActivity activity;

  public SignatureStoragePermissionHandler(SignatureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPermanentlyDenied(String[] permissions) {
    // This runs before the static dialog helper, so the activity's state is updated first.
    activity.pendingPermission = 0;
    SignatureActivity.showPermissionDialog(
        activity, activity.getString(R.string.camera_permission));
  }

  @Override
  public void onGranted() {
    Intent intent = new Intent(activity, TakePhotoActivity.class);
    intent.putExtra("isSignature", true);
    // Request code 34081 is the value the activity's result handler must match to pick up the
    // captured photo.
    activity.startActivityForResult(intent, 34081);
  }

  @Override
  public void onRationaleNeeded(String[] permissions) {
    // The camera toast depends only on CAMERA, whatever the storage state is.
    if (ContextCompat.checkSelfPermission(
            activity, android.Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(
              activity,
              R.string.please_turn_on_camera_permissions,
              Toast.LENGTH_SHORT)
          .show();
    }
    // Because of the &&, the storage toast appears only when write and read are both denied.
    // Holding either one suppresses it.
    if (ContextCompat.checkSelfPermission(
            activity,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(
            activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(
              activity,
              R.string.please_turn_on_read_and_write_permissions,
              Toast.LENGTH_SHORT)
          .show();
    }
  }
}
