/*
 * Reacts to the outcome of a camera permission request made from MainActivity. When it is granted,
 * it opens TakePhotoActivity through ActivityNavigator with the take-photo ad unit, passing the
 * current folder and the ID-card flag. A permanent denial resets the pending action and shows the
 * permission-required dialog. A rationale request shows a toast, but only while the camera is
 * still not granted.
 */
package app.pdf.callbacks;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ads2.AdUnitIds;
import app.image.filter.ActivityNavigator;
import app.image.filter.PermissionRequester;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class CameraPermissionCallback implements PermissionRequester.PermissionCallback {
    public final MainActivity activity;

    public CameraPermissionCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        final Intent intent = new Intent(activity, TakePhotoActivity.class);
        Bundle bundle = new Bundle();
        // The ID-card extra is added only when the flag is set.
        if (activity.jumpToIdCard) {
            bundle.putBoolean("jumpToIDCard", true);
        }
        bundle.putSerializable("currentFolder", activity.currentFolder);
        intent.putExtras(bundle);
        ActivityNavigator.launchWithAd(activity, AdUnitIds.takePhotoAdUnit, intent, false);
        // The flag is reset after the launch, so the next capture starts without the ID-card
        // extra.
        activity.jumpToIdCard = false;
    }

    @Override
    public void onPermanentlyDenied(String[] permissions) {
        activity.permissionAction = 0;
        MainActivity.showPermissionRequiredDialog(activity, activity.getString(R.string.camera_permission));
    }

    @Override
    public void onRationaleNeeded(String[] permissions) {
        // A value of 0 is PackageManager.PERMISSION_GRANTED, so the toast appears only while the
        // camera is still denied.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != 0) {
            Toast.makeText(activity, R.string.please_turn_on_camera_permissions, Toast.LENGTH_SHORT).show();
        }
    }
}
