/*
 * Simulates a tap on TakePhotoActivity's passport option by calling performClick, which runs that
 * view's click listener; as a Runnable it can be posted to fire later.
 */
package app.listeners;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class PassportClickRunnable implements Runnable {
    public final TakePhotoActivity activity;

    public PassportClickRunnable(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public final void run() {
        this.activity.llPassport.performClick();
    }
}
