/*
 * Permission callback used on the PDF preview screen when saving a file through the media-images
 * permission. When access is granted, it saves the given file path to the app folder. When access
 * is refused, it shows a toast asking the user to turn on read and write permissions.
 */
package app.listeners;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.image.filter.PermissionRequester;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.activity.PdfPreviewActivity;

public class PreviewMediaPermissionHandler implements PermissionRequester.PermissionCallback {
    public final PdfPreviewActivity activity;
    public final String filePath;

    public PreviewMediaPermissionHandler(PdfPreviewActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onGranted() {
        // Uses the path captured at construction time, so each handler instance saves exactly one
        // file.
        PdfPreviewActivity.saveToAppFolder(activity, filePath);
    }

    @Override
    public void onRationaleNeeded(String[] permissions) {
        // The toast appears only while READ_MEDIA_IMAGES is still not granted; if it is already
        // granted, the rationale callback shows nothing.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
        {
            Toast.makeText(activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermanentlyDenied(String[] permissions) {
        // A permanent denial always shows the same toast, with no further permission request from
        // here.
        Toast.makeText(activity, R.string.please_turn_on_read_and_write_permissions, Toast.LENGTH_SHORT).show();
    }


}
