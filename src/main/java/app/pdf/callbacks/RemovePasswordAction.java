package app.pdf.callbacks;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.dialog.NormalDialog;

/**
 * Removes the file's password, shows the lock icon again, redraws its row and saves the file to
 * the store.
 */
public class RemovePasswordAction extends NormalDialog.OnNormalDialogListener {
    public RemovePasswordAction(MainActivity mainActivity, FileBean fileBean) {
        this.activity = mainActivity;
        this.file = fileBean;
    }

    @Override
    public void onRemove() {
        activity.currentPopup.setIcon(R.drawable.icon_password_lock_more_option);
        file.setPassword("");
        // Relies on clickedPosition still being this file's row.
        activity.fileAdapter.notifyItemChanged(activity.clickedPosition);
        AppUtils.saveFileBean(activity, file);
    }

    public final MainActivity activity;
    public final FileBean file;
}
