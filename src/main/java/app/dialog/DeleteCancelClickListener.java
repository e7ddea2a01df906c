/*
 * Dismisses the given DeleteDialog on a tap, then calls onDeleteCancel on its callback if one is
 * set at that moment.
 */
package app.dialog;

import android.view.View;

public final class DeleteCancelClickListener implements View.OnClickListener {
    public final DeleteDialog dialog;

    public DeleteCancelClickListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        DeleteDialog.DeleteCallback callback = dialog.callback;
        if (callback != null) {
            callback.onDeleteCancel();
        }
    }
}
