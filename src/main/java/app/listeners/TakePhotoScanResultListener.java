/*
 * Opens scanned text from the take-photo screen in WebViewActivity, putting it in the extras
 * bundle under the "url" key.
 */
package app.listeners;

import android.os.Bundle;

import app.config.Config;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.activity.WebViewActivity;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.dialog.ScanResultDialog;

public final class TakePhotoScanResultListener implements ScanResultDialog.ResultActionListener {
    public final TakePhotoActivity activity;

    public TakePhotoScanResultListener(TakePhotoActivity realScanActivity) {
        this.activity = realScanActivity;
    }

    @Override
    public final void onOpenRequested(String str) {
        BaseActivity baseActivity = this.activity;
        int debugFlag = Config.debugFlag;
        // The string is not checked, so null or empty text reaches WebViewActivity unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        baseActivity.startActivityWithExtras(WebViewActivity.class, bundle);
    }
}
