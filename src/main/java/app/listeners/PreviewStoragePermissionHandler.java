/*
 * Storage-permission callback used on the PDF preview screen for older external-storage
 * permissions. When access is granted, it saves the given file path to the app folder. When
 * permission is refused, it prompts with a toast.
 */
package app.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public class PreviewStoragePermissionHandler implements PermissionRequester.PermissionCallback {
    public final PdfPreviewActivity activity;
    public final String filePath;

    public PreviewStoragePermissionHandler(PdfPreviewActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onGranted() {
        // Same save call as the media-permission handler, using the path fixed at construction.
        PdfPreviewActivity.saveToAppFolder(activity, filePath);
    }

    @Override
    public void onRationaleNeeded(String[] permissions) {
        // The toast appears only when both write and read external storage are denied. If either
        // one is granted, the rationale callback shows nothing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermanentlyDenied(String[] permissions) {
        // A permanent denial always shows the toast, whatever each permission's state is.
        Toast.makeText(activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
    }


}
