/*
 * A Runnable that shows the given take-photo activity's scan result dialog.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class LoadingDialogTask implements Runnable {

  public final TakePhotoActivity takePhotoActivity;

  public LoadingDialogTask(TakePhotoActivity takePhotoActivity) {
    this.takePhotoActivity = takePhotoActivity;
  }

  @Override
  public final void run() {
    // Checking isShowing first means a repeated run leaves an already open dialog alone instead of
    // calling show again.
    if (!takePhotoActivity.scanResultDialog.dialog.isShowing()) {
      takePhotoActivity.scanResultDialog.dialog.show();
    }
  }
}
