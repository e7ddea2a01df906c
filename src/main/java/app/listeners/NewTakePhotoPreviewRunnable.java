/*
 * Turns frame analysis back on for the barcode scanner of NewTakePhotoActivity, so that frames are
 * decoded again; because it is a Runnable, it can be posted to run after a delay.
 */
package app.listeners;

import com.king.zxing.DefaultCameraScan;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class NewTakePhotoPreviewRunnable implements Runnable {
    public final NewTakePhotoActivity activity;

    public NewTakePhotoPreviewRunnable(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((DefaultCameraScan) this.activity.cameraPresenter).setAnalyzeImage(true);
    }
}
