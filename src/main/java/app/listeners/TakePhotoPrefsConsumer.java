/*
 * Reacts to an Rx event on the take-photo screen and ignores the emitted value. When
 * CardTypeUtils.matches accepts cardMode with 2, it saves a preference flag for the current side
 * type. It then takes a photo unless rlDialog was showing, and it always hides rlDialog.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import app.config.Config;
import app.card.CardTypeUtils;
import app.image.filter.AppUtils;
import io.reactivex.functions.Consumer;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public final class TakePhotoPrefsConsumer implements Consumer {
    public final TakePhotoActivity activity;

    public TakePhotoPrefsConsumer(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        TakePhotoActivity takePhotoActivity = this.activity;
        if (takePhotoActivity.isReShot) {
            int debugFlag = Config.debugFlag;
        }
        if (CardTypeUtils.matches(takePhotoActivity.cardMode, 2)) {
            int i = takePhotoActivity.sideType;
            // Side types 1, 2 and 3 set showSingleSide, showDoubleSide and showPassport.
            // TakePhotoScrollListener reads showSingleSide to decide whether to skip its try-now
            // dialog. Other side types write nothing. commit() writes synchronously.
            if (i == 1) {
                int debugFlag = Config.debugFlag;
                SharedPreferences.Editor prefEditor = AppUtils.getPrefEditor(takePhotoActivity);
                prefEditor.putBoolean("showSingleSide", true);
                prefEditor.commit();
            } else if (i == 2) {
                SharedPreferences.Editor prefEditor2 = AppUtils.getPrefEditor(takePhotoActivity);
                prefEditor2.putBoolean("showDoubleSide", true);
                prefEditor2.commit();
            } else if (i == 3) {
                int debugFlag = Config.debugFlag;
                SharedPreferences.Editor prefEditor3 = AppUtils.getPrefEditor(takePhotoActivity);
                prefEditor3.putBoolean("showPassport", true);
                prefEditor3.commit();
            }
        } else if (CardTypeUtils.matches(takePhotoActivity.cardMode, 1)) {
            int debugFlag = Config.debugFlag;
        }
        // Visibility is checked before rlDialog is hidden, so an event that arrives while rlDialog
        // is showing only dismisses it and takes no photo.
        if (takePhotoActivity.rlDialog.getVisibility() != View.VISIBLE) {
            takePhotoActivity.takePhoto();
        }
        takePhotoActivity.rlDialog.setVisibility(View.GONE);
    }
}
