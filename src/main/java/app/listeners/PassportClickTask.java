/*
 * A Runnable that runs performClick on the activity's passport view, so that view's click handling
 * fires as if the user tapped it.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class PassportClickTask implements Runnable {

  public final NewTakePhotoActivity takePhotoActivity;

  public PassportClickTask(NewTakePhotoActivity takePhotoActivity) {
    this.takePhotoActivity = takePhotoActivity;
  }

  @Override
  public final void run() {
    takePhotoActivity.llPassport.performClick();
  }
}
