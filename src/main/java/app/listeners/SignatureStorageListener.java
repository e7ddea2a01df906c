/*
 * Reacts to the storage permission request made from the signature screen. A grant starts
 * AlbumActivity for a single signature image. A permanent denial sets pendingPermission to 1 and
 * shows the storage permission dialog. A needed rationale only shows a short toast, and the user
 * stays on the screen.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.AlbumActivity;
import pdf.scanner.pdf.reader.image.scan.activity.SignatureActivity;

public class SignatureStorageListener implements PermissionRequester.PermissionCallback {
    public final SignatureActivity activity;

    public SignatureStorageListener(SignatureActivity signatureActivity) {
        this.activity = signatureActivity;
    }

    @Override
    public void onPermanentlyDenied(String[] strArr) {
        SignatureActivity signatureActivity = this.activity;
        signatureActivity.pendingPermission = 1;
        // The dialog text comes from the storage_permission string resource.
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
        intent.putExtra("isMultiple", false);
        // The result comes back to SignatureActivity's onActivityResult under request code 34073,
        // which it must match to pick up the image.
        this.activity.startActivityForResult(intent, 34073);
    }
}
