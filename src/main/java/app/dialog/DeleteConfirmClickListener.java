/*
 * On a tap, dismisses the DeleteDialog and passes the position fixed at construction to the
 * callback's onDeleteConfirm, if a callback is set. The position is never checked or changed here.
 */
package app.dialog;

import android.view.View;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final DeleteDialog dialog;
    public final int position;

    public DeleteConfirmClickListener(DeleteDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        DeleteDialog deleteDialog = dialog;
        int deletePosition = position;

        deleteDialog.dismiss();
        DeleteDialog.DeleteCallback callback = deleteDialog.callback;
        if (callback != null) {
            callback.onDeleteConfirm(deletePosition);
        }
    }
}
