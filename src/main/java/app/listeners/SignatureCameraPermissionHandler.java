/*
 * Handles the results of a permission request made from the signature activity. When access is
 * granted, it opens TakePhotoActivity with the isSignature extra and waits for a result. When
 * access is permanently refused, it sets the activity's pendingPermission to 0 and shows the
 * permission dialog with the camera text. When a rationale is needed, it shows one toast for each
 * missing permission.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

/** Handles camera and media permission flow. */
public class SignatureCameraPermissionHandler
    implements app.image.filter.PermissionRequester.PermissionCallback {

  public final SignatureActivity activity;

  public SignatureCameraPermissionHandler(SignatureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPermanentlyDenied(String[] permissions) {
    // The field is set before the dialog opens, so it already holds 0 while the dialog is visible.
    activity.pendingPermission = 0;
    SignatureActivity.showPermissionDialog(
        activity, activity.getString(R.string.camera_permission));
  }

  @Override
  public void onGranted() {
    Intent intent = new Intent(activity, TakePhotoActivity.class);
    intent.putExtra("isSignature", true);
    // The result returns to the activity's onActivityResult under request code 34081, so that
    // method must compare against the same number.
    activity.startActivityForResult(intent, 34081);
  }

  @Override
  public void onRationaleNeeded(String[] permissions) {
    // The two checks are independent, so missing both camera and image access gives two toasts in
    // a row.
    if (ContextCompat.checkSelfPermission(
            activity, android.Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(
              activity,
              R.string.please_turn_on_camera_permissions,
              Toast.LENGTH_SHORT)
          .show();
    }
    // Only READ_MEDIA_IMAGES is checked for media here, not the older read and write storage
    // permissions.
    if (ContextCompat.checkSelfPermission(
            activity, android.Manifest.permission.READ_MEDIA_IMAGES)
        != PackageManager.PERMISSION_GRANTED) {
      Toast.makeText(
              activity,
              R.string.please_turn_on_read_and_write_permissions,
              Toast.LENGTH_SHORT)
          .show();
    }
  }
}
