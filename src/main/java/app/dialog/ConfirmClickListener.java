/*
 * Dismisses the given ConfirmDialog on a tap, then calls onConfirm on its callback if one is set
 * at that moment.
 */
package app.dialog;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        ConfirmDialog.ConfirmCancelCallback callback = dialog.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
