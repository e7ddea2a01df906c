/*
 * Handles the tip dialog on the new take-photo screen. For card scans it records which card-side
 * tip has been seen. It then either takes a picture or simply hides the dialog.
 */
package app.listeners;

import android.view.View;

import app.card.CardTypeUtils;
import app.config.Config;
import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

public final class TakePhotoDialogConsumer implements io.reactivex.functions.Consumer {
    public final NewTakePhotoActivity activity;

    public TakePhotoDialogConsumer(NewTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        if (activity.reShotMode) {
            int logLevel = Config.logLevel;
        }

        // Only scan type 2 writes a pref, chosen by cardSide: 1, 2 and 3 each set their own "seen"
        // flag. Any other cardSide value writes nothing.
        if (CardTypeUtils.isSameType(activity.scanType, 2)) {

            switch (activity.cardSide) {
                case 1: {
                    int logLevel = Config.logLevel;

                    // commit() writes synchronously, so the flag is saved before the picture is
                    // taken below.
                    AppUtils.getPrefEditor(activity).putBoolean("showSingleSide", true).commit();
                    break;
                }

                case 2:
                    AppUtils.getPrefEditor(activity).putBoolean("showDoubleSide", true).commit();
                    break;

                case 3: {
                    int logLevel = Config.logLevel;

                    AppUtils.getPrefEditor(activity).putBoolean("showPassport", true).commit();
                    break;
                }
            }

        } else if (CardTypeUtils.isSameType(activity.scanType, 1)) {

            int logLevel = Config.logLevel;

        }

        // A picture is taken only when the dialog was not visible. If it was showing, this call
        // only dismisses it, and the user must act again to capture.
        if (activity.rlDialog.getVisibility() != View.VISIBLE) {
            activity.takePicture();
        }
        activity.rlDialog.setVisibility(View.GONE);
    }
}
