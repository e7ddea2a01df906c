/*
 * Opens the text found by a scan in WebViewActivity, passing it under the "url" key of the extras
 * bundle given to startActivityWithExtras.
 */
package app.listeners;

import android.os.Bundle;

import app.config.Config;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.activity.WebViewActivity;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.ScanResultDialog;

public final class NewTakePhotoScanResultListener implements ScanResultDialog.ResultActionListener {
    public final NewTakePhotoActivity activity;

    public NewTakePhotoScanResultListener(NewTakePhotoActivity newTakePhotoActivity) {
        this.activity = newTakePhotoActivity;
    }

    @Override
    public final void onOpenRequested(String str) {
        BaseActivity baseActivity = this.activity;
        int debugFlag = Config.debugFlag;
        // The string is passed on as it is, with no check for null, empty text or a URL scheme.
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        baseActivity.startActivityWithExtras(WebViewActivity.class, bundle);
    }
}
