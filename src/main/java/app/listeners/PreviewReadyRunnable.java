/*
 * Re-enables frame analysis on TakePhotoActivity's scanner by treating its cameraController as a
 * DefaultCameraScan; PreviewDismissListener posts this runnable after a dialog closes.
 */
package app.listeners;

import com.king.zxing.DefaultCameraScan;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class PreviewReadyRunnable implements Runnable {
    public final TakePhotoActivity activity;

    public PreviewReadyRunnable(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public final void run() {
        ((DefaultCameraScan) this.activity.cameraController).setAnalyzeImage(true);
    }
}
