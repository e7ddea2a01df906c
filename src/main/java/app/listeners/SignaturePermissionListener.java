/*
 * Handles the storage permission result on the signature screen. If permission is granted, it
 * opens AlbumActivity for a signature image. If permission is permanently denied, it opens the
 * storage permission dialog. If a rationale is needed, it only shows a toast and leaves the user
 * on the screen.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.AlbumActivity;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;

public class SignaturePermissionListener implements PermissionRequester.PermissionCallback {
    public final SignatureActivity activity;

    public SignaturePermissionListener(SignatureActivity signatureActivity) {
        this.activity = signatureActivity;
    }

    @Override
    public void onPermanentlyDenied(String[] strArr) {
        SignatureActivity signatureActivity = this.activity;
        // Set to 1 before the storage permission dialog is shown.
        signatureActivity.pendingPermission = 1;
        SignatureActivity.showPermissionDialog(signatureActivity, signatureActivity.getString(R.string.storage_permission));
    }

    @Override
    public void onRationaleNeeded(String[] strArr) {
        Toast.makeText(this.activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(this.activity, AlbumActivity.class);
        intent.putExtra("isSignature", true);
        // The extras mark the request as a signature pick with isMultiple false. SignatureActivity
        // must match request code 34073 in onActivityResult to receive the chosen image.
        intent.putExtra("isMultiple", false);
        this.activity.startActivityForResult(intent, 34073);
    }
}
